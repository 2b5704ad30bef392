package com.intellij.ide.consent2;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

/** A label showing an icon (and text, if any) that runs its action when clicked. */
public class ExpandLabel extends JLabel {
  private ExpandLabel(String text, Icon icon) {
    super(text, icon, LEADING);
  }

  public static ExpandLabel create(int keyHigh, String text, Icon icon, Runnable action, long keyLow) {
    ExpandLabel label = new ExpandLabel(text, icon);
    label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    label.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        action.run();
      }
    });
    return label;
  }
}
