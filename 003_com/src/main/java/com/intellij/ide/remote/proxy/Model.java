package com.intellij.ide.remote.proxy;

/** A remote tree's controller, as RemoteTreeController implements it. */
public interface Model {
  void applyToItem(int seedHigh, long seedLow);

  void reload(long seed);

  void collapse(long seed);

  void showInBrowser(long seed);

  void openUrl(long seed);
}
