package com.intellij.ide.consent;

/**
 * Its constructor accepts six arguments and stores none of them.
 */
public class NodeInfo {
  public NodeInfo(com.intellij.ide.consent.Handle a0, com.intellij.ide.consent.Context a1, boolean a2, int a3, boolean a4, long a5) {
  }
}
