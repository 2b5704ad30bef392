package com.intellij.ide.editorbanner;

public class W<T> {
}
