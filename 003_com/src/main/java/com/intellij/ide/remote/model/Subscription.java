package com.intellij.ide.remote.model;

import java.util.function.Consumer;

/** A request for a token: its text, key and the consumer that receives the token. */
public class Subscription<T> {
  private final String text;
  private final long key;
  private final Consumer<T> consumer;

  public Subscription(String text, long key, Consumer<T> consumer) {
    this.text = text;
    this.key = key;
    this.consumer = consumer;
  }
}
