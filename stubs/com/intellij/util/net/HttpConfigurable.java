// Stand-in for the IDE platform's proxy settings: only the members the project calls.
package com.intellij.util.net;

public class HttpConfigurable {
  public static void editConfigurable(javax.swing.JComponent a0) {
  }
}
