package com.intellij.ide.U.o;

public interface ak {
}
