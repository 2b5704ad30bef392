// Stand-in for the IDE platform's in-product notification dialog: only the members the project calls.
package com.intellij.ide.ui;

public class InProductNotificationDialog {
  public InProductNotificationDialog(Object a0, int a1, long a2) {
  }
  /** In-product notification dialogs are off: this host has none to show. */
  public static boolean enabled() {
    return false;
  }
  public void show() {
  }
  public void handleAction() {
  }
}
