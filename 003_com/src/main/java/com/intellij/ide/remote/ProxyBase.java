package com.intellij.ide.remote;

public class ProxyBase {
  public ProxyBase(com.intellij.ide.remote.KeyTable a0, java.lang.String a1) {
  }
}
