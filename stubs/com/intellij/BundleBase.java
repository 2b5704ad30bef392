// Stand-in for the IDE platform's message bundle helper: only the members the project calls.
package com.intellij;

public class BundleBase {
  public static Object replaceMnemonicAmpersand(java.lang.String a0) {
    throw new UnsupportedOperationException();
  }
}
