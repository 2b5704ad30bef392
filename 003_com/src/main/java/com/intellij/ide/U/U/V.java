package com.intellij.ide.U.U;

public class V {
}
