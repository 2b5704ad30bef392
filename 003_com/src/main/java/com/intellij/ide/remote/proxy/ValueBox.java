package com.intellij.ide.remote.proxy;

/** Holds one stored value (RemoteCallProxy.storeValue). */
public class ValueBox<T> {
  private final T value;

  public ValueBox(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
