package com.jetbrains.U.a;

/** A value holder that a task run elsewhere reads and sets. */
public class W<T> {
  private T value;

  public W(long key, T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }
}
