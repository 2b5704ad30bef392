package com.intellij.ide.remote.proxy;

public class ValueBox<T> {
  public ValueBox(java.lang.Object a0) {
  }
}
