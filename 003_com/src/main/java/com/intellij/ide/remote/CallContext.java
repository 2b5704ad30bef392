/*
 * A class whose constructor accepts a key, a target array and one target but stores none of them.
 */
package com.intellij.ide.remote;

public class CallContext {
  public CallContext(long a0, com.intellij.ide.remote.ReflectTarget[] a1, com.intellij.ide.remote.ReflectTarget a2) {
  }
}
