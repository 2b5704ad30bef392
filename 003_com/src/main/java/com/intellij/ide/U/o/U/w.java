package com.intellij.ide.U.o.U;

public class w {
}
