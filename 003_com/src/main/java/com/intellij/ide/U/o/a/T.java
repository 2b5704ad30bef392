package com.intellij.ide.U.o.a;

public class T {
}
