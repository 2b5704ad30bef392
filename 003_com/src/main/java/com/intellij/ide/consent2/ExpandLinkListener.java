/*
 * Shows or hides a pane each time a link is activated. The visibility state lives in an
 * AtomicBoolean that the creator supplies and may share. After each change the surrounding panel
 * is revalidated and repainted, so its layout follows the pane.
 */
package com.intellij.ide.consent2;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** A link that shows or hides {@code pane} under {@code panel}, keeping the state in {@code expanded}. */
public class ExpandLinkListener implements HyperlinkListener {
  private final SubscriptionTipsPanel panel;
  private final AtomicBoolean expanded;
  private final JEditorPane pane;

  public ExpandLinkListener(SubscriptionTipsPanel panel, AtomicBoolean expanded, JEditorPane pane) {
    this.panel = panel;
    this.expanded = expanded;
    this.pane = pane;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Hover enter and exit events are ignored, so only a click toggles the pane.
    if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
      return;
    }
    // The flag is flipped first and then read back, so the pane always takes the new state.
    expanded.set(!expanded.get());
    pane.setVisible(expanded.get());
    // Revalidating lays the panel out again, because showing or hiding the pane changes the space
    // it takes.
    panel.revalidate();
    panel.repaint();
  }
}
