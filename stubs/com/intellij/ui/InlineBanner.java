// Stand-in for the IDE platform's inline banner: only the members the project calls.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A Swing banner: an HTML text, a row of action links and an optional close button. */
public class InlineBanner extends JPanel {
  private final JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private final JButton close = new JButton("\u00d7");
  private final EditorNotificationPanel.Status status;

  public InlineBanner(String html, EditorNotificationPanel.Status status) {
    super(new BorderLayout());
    this.status = status;
    add(new JLabel(html), BorderLayout.CENTER);
    add(actions, BorderLayout.SOUTH);
    close.setVisible(false);
    add(close, BorderLayout.EAST);
  }

  public InlineBanner addAction(String name, Runnable action) {
    JButton link = new JButton(name);
    link.addActionListener(e -> action.run());
    actions.add(link);
    return this;
  }

  public InlineBanner setCloseAction(Runnable action) {
    for (var l : close.getActionListeners()) close.removeActionListener(l);
    close.addActionListener(e -> action.run());
    return this;
  }

  public void showCloseButton(boolean show) {
    close.setVisible(show);
  }
}
