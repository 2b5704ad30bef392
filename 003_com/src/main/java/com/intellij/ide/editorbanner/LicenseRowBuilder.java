/*
 * A class whose only constructor accepts a key and settings but keeps neither of them.
 */
package com.intellij.ide.editorbanner;

public class LicenseRowBuilder {
  public LicenseRowBuilder(long a0, com.intellij.ide.consent2.ConsentSettings a1) {
  }
}
