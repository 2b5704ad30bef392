package com.intellij.ide.agreement;

public class GuardRegistry {
}
