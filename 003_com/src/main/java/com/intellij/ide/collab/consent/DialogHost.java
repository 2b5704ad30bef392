package com.intellij.ide.collab.consent;

public interface DialogHost {
}
