// Stand-in for the IDE platform's loading decorator: a panel that lays a loading text over its content while loading.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

public class LoadingDecorator {
  private final JPanel component = new JPanel();
  private final JLabel loadingLabel = new JLabel("", SwingConstants.CENTER);

  /**
   * The delay and parent are ignored here; the platform waits delayMillis before showing the
   * loading layer.
   */
  public LoadingDecorator(com.intellij.ui.components.JBPanel content, com.intellij.openapi.Disposable parent, int delayMillis) {
    component.setLayout(new OverlayLayout(component));
    JPanel overlay = new JPanel(new BorderLayout());
    overlay.setOpaque(false);
    overlay.add(loadingLabel, BorderLayout.CENTER);
    loadingLabel.setVisible(false);
    component.add(overlay);
    component.add(content);
  }
  public void setLoadingText(java.lang.String text) {
    loadingLabel.setText(text);
  }
  public JComponent getComponent() {
    return component;
  }
  public void startLoading(boolean takeSnapshot) {
    loadingLabel.setVisible(true);
  }
  public void stopLoading() {
    loadingLabel.setVisible(false);
  }
}
