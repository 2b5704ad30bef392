package com.intellij.ide.remote.model;

public class Subscription {
  public Subscription(Object a0, java.lang.String a1, long a2, java.util.function.Consumer a3) {
  }
}
