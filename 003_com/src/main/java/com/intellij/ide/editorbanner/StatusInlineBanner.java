package com.intellij.ide.editorbanner;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** The banner of an editor banner panel: its HTML text in the given status. */
public class StatusInlineBanner extends InlineBanner {
  public StatusInlineBanner(EditorBannerPanel<?> owner, String html, EditorNotificationPanel.Status status) {
    super(html, status);
  }
}
