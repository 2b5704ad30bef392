package com.intellij.ide.editorbanner;

/** A panel showing one entry of the consent dialog. */
public class ItemPanel extends javax.swing.JPanel {
  public static com.intellij.ide.editorbanner.ItemPanel getComponent(com.intellij.ide.remote.proxy.Entry a0, com.intellij.ide.consent2.ConsentSettings a1, com.intellij.openapi.Disposable a2, long a3) {
    return new ItemPanel();
  }
}
