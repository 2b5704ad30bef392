package com.intellij.ide.remote;

public class ClientSession2 {
}
