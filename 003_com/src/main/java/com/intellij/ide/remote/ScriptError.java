package com.intellij.ide.remote;

public class ScriptError extends RuntimeException {
}
