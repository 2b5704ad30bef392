package com.intellij.ide.editorbanner;

import com.intellij.ide.remote.proxy.Entry;

import javax.swing.JPanel;

/** A banner panel over a dialog entry; the subclass lays out its components. */
public abstract class PendingItem<T extends Entry> extends ItemPanel {
  protected final Entry entry;

  public PendingItem(long key, Entry entry) {
    this.entry = entry;
  }

  abstract void initComponents(long key);
}
