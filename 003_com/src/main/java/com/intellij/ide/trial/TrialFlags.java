package com.intellij.ide.trial;

public class TrialFlags {
}
