package com.intellij.ide.consent2;

public interface DialogHandler {
}
