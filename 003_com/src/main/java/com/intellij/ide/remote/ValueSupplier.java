package com.intellij.ide.remote;

public class ValueSupplier {
  public ValueSupplier(Object a0) {
  }
}
