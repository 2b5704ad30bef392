package com.intellij.ide.editorbanner;

public class BasePanel<T> {
  public BasePanel(com.intellij.ide.consent2.ActionContext a0, long a1, com.intellij.ide.remote.proxy.Model a2) {
  }
  public void setSelectionMode(int a0) {
  }
  public void setExpandableItemsEnabled(boolean a0) {
  }
  public void getAccessibleContext() {
  }
  public Object emptyTop(int a0) {
    return null;
  }
  public Object emptyRight(int a0) {
    return null;
  }
  public Object getSelectionModel() {
    return null;
  }
  public Object getSelectedValue() {
    return null;
  }
  public com.intellij.ide.licensing.Guard[] getGuards() {
    return null;
  }
  public void setSelectedIndex(int a0) {
  }
  public void setLayout(javax.swing.GroupLayout a0) {
  }
  public Object context;
  public java.lang.String message(long a0, java.lang.String a1, java.lang.Object[] a2) {
    return null;
  }
  public javax.swing.JButton button(java.lang.String a0, long a1) {
    return null;
  }
  public com.intellij.ide.editorbanner.ItemPanel getComponent(com.intellij.ide.remote.proxy.Entry a0, com.intellij.ide.consent2.ConsentSettings a1, com.intellij.openapi.Disposable a2, long a3) {
    return null;
  }
  public void setSelectedValue(com.intellij.ide.licensing.Handle a0, boolean a1) {
  }
  public Object STORAGE;
  public void doEditConsentSettings(long a0) {
  }
  public Object BACK_ACTION;
  public Object SELECTED_ENTRY;
}
