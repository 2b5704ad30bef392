package com.intellij.ide.consent.ui;

public interface Session {
}
