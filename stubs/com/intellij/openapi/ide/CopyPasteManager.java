// Stand-in for the IDE platform's CopyPasteManager: an in-process clipboard.
package com.intellij.openapi.ide;

import java.awt.datatransfer.Transferable;

/**
 * Keeps contents in memory only, not the system clipboard.
 */
public final class CopyPasteManager {
  private static final CopyPasteManager INSTANCE = new CopyPasteManager();
  private volatile Transferable contents;

  public static CopyPasteManager getInstance() {
    return INSTANCE;
  }

  public Transferable getContents() {
    return contents;
  }

  public void setContents(Transferable content) {
    contents = content;
  }
}
