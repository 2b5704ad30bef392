/*
 * Its static flags() method always returns null rather than an array.
 */
package com.intellij.ide.collab.consent;

public class CardId {
  public static java.lang.String[] flags() {
    return null;
  }
}
