package com.intellij.ide.editorbanner;

public interface ActionListener2 {
}
