package com.intellij.ide.U.o;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A licence notification: V shows it and finds it again by this class to expire it. */
public class d extends Notification {
  public d(String title, String content, int keyHigh, NotificationType type, long keyLow) {
    super("", title, content, type);
  }
}
