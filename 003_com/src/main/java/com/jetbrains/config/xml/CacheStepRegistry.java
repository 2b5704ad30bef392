/*
 * A class whose only constructor takes four strings and ignores them all.
 */
package com.jetbrains.config.xml;

public class CacheStepRegistry {
  public CacheStepRegistry(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
  }
}
