package com.intellij.ide.guard;

public class Guard {
}
