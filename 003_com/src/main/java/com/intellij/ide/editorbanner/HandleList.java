package com.intellij.ide.editorbanner;

/** The list of licence handles shown by the list panel. */
public class HandleList extends com.intellij.ui.components.JBList<com.intellij.ide.licensing.Handle> {
  public HandleList(javax.swing.DefaultListModel<com.intellij.ide.licensing.Handle> model, long key, com.intellij.ide.consent2.Session session) {
    super(model);
  }

  /** Long items are shown whole on hover in the host; a plain list shows them as they fit. */
  public void setExpandableItemsEnabled(boolean enabled) {
  }
}
