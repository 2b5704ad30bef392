package com.intellij.ide.remote.proxy;

public class DeferredStep {
  public DeferredStep(java.util.function.Supplier a0, java.lang.String a1, java.lang.String a2) {
  }
}
