/*
 * Eleven operations over Handle entries: root, model, lookup, children, items, titles, node
 * creation and update, expandability and refresh. Most are keyed by an int high part and a long
 * low part.
 */
package com.intellij.ide.consent.ui;

import com.intellij.ide.consent.Context;
import com.intellij.ide.consent.Handle;
import com.intellij.ide.consent.NodeInfo;
import com.intellij.ide.consent2.DialogPanel2;

import java.util.Collection;

/** A tree of remote entries shown in a dialog, as RemoteTreeProxy implements it. */
public interface Session {
  Handle getRoot(int high, long low);

  DialogPanel2 getModel(int high, long low);

  Handle findItem(long key);

  /**
   * Returns a raw Collection, so the element type is not checked at compile time.
   */
  Collection getChildren(int high, long low);

  NodeInfo createNode(int high, long low, Handle handle);

  boolean isExpandable(long key, Handle handle);

  /**
   * The int high part comes before the handle and the long low part comes after it.
   */
  Collection getItems(int high, Handle handle, long low);

  String getTitle(int high, Handle handle, long low);

  NodeInfo updateNode(Handle handle, Context nodeContext, long key);

  void refreshChildren(Handle handle, long key);

  void scheduleRefresh(long key, boolean quick);
}
