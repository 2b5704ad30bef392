package com.intellij.ide.consent2;

import com.intellij.ui.components.labels.LinkLabel;

import javax.swing.Icon;

/** A link label showing an icon (and text, if any) that runs its action when clicked. */
public class ExpandLabel extends LinkLabel<Object> {
  private ExpandLabel(String text, Icon icon, Runnable action) {
    super(text, icon, (label, value) -> {
      action.run();
      return kotlin.Unit.INSTANCE;
    });
  }

  public static ExpandLabel create(int keyHigh, String text, Icon icon, Runnable action, long keyLow) {
    return new ExpandLabel(text, icon, action);
  }
}
