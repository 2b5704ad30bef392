package com.intellij.ide.eventlog.recording;

public class SharedStrings {
}
