package com.intellij.ide.editorbanner;

public class BasePanel2<T> {
}
