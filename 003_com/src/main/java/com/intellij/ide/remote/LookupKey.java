/*
 * A class whose constructor accepts a string, a target and a key but stores none of them.
 */
package com.intellij.ide.remote;

public class LookupKey {
  public LookupKey(java.lang.String a0, com.intellij.ide.remote.ReflectTarget a1, long a2) {
  }
}
