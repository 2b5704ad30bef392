package com.intellij.ide.editorbanner;

public class ItemPanel {
}
