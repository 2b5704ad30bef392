/*
 * Its constructor accepts a long and a future, and keeps neither.
 */
package com.intellij.ide.consent;

public class ConsentCallback {
  public ConsentCallback(long a0, java.util.concurrent.CompletableFuture a1) {
  }
}
