package com.intellij.ide.editorbanner;

public class BasePanel<T> {
}
