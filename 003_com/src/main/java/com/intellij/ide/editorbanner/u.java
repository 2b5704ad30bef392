/*
 * Listens for show and hide events on a component and mirrors them onto two separators, then has
 * the first constructor argument lay itself out and repaint. Only the first three constructor
 * arguments are kept; the scroll pane, border and component arguments are accepted and dropped.
 * The listener does not register itself, so it acts only once a caller adds it to a component.
 */
package com.intellij.ide.editorbanner;

/** Shows the separators around the scroll pane only while its scroll bar is shown. */
public class u extends java.awt.event.ComponentAdapter {
  private final R panel;
  private final javax.swing.JSeparator top;
  private final javax.swing.JSeparator bottom;

  public u(com.intellij.ide.editorbanner.R a0, javax.swing.JSeparator a1, javax.swing.JSeparator a2, javax.swing.JScrollPane a3, com.intellij.util.ui.JBEmptyBorder a4, javax.swing.JComponent a5) {
    panel = a0;
    top = a1;
    bottom = a2;
  }

  @Override
  public void componentShown(java.awt.event.ComponentEvent e) {
    update(true);
  }

  @Override
  public void componentHidden(java.awt.event.ComponentEvent e) {
    update(false);
  }

  /**
   * Both separators always get the same visibility. Revalidate runs before repaint so that the new
   * layout is what gets painted.
   */
  private void update(boolean visible) {
    top.setVisible(visible);
    bottom.setVisible(visible);
    panel.revalidate();
    panel.repaint();
  }
}
