package com.intellij.ide.remote;

public class Result extends RuntimeException {
}
