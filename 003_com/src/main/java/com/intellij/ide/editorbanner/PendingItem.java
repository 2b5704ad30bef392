package com.intellij.ide.editorbanner;

public class PendingItem<T> {
}
