// Stand-in for the IDE platform's browser hyperlink listener: only the members the project calls.
package com.intellij.ui;

public class BrowserHyperlinkListener implements javax.swing.event.HyperlinkListener {
}
