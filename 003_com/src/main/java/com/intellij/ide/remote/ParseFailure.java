package com.intellij.ide.remote;

public class ParseFailure extends RuntimeException {
}
