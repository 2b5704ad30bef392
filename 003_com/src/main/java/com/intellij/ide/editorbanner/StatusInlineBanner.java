package com.intellij.ide.editorbanner;

public class StatusInlineBanner {
}
