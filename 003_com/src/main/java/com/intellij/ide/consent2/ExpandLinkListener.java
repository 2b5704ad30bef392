package com.intellij.ide.consent2;

public class ExpandLinkListener {
  public ExpandLinkListener(com.intellij.ide.consent2.SubscriptionTipsPanel a0, java.util.concurrent.atomic.AtomicBoolean a1, javax.swing.JEditorPane a2) {
  }
}
