package com.intellij.ide.editorbanner;

/** A panel that handles its dialog's action. */
public interface ActionListener2 {
  default void handleAction(long key) {
  }
}
