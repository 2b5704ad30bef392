// Stand-in for the IDE platform's Swing helpers: only the members the project calls.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public class SwingHelper {
  /** Makes read-only HTML panes. */
  public static class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
