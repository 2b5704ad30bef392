// Stand-in for the IDE platform's hyperlink listener that opens links in the browser: only the members the project calls.
package com.intellij.ui;

import com.intellij.ide.BrowserUtil;

import javax.swing.event.HyperlinkEvent;

public class BrowserHyperlinkListener implements javax.swing.event.HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getDescription() != null) {
      BrowserUtil.browse(e.getDescription());
    }
  }
}
