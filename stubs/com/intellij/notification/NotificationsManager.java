// Stand-in for the IDE platform's notifications manager: only the members the project calls.
package com.intellij.notification;

public class NotificationsManager {
  public static com.intellij.ide.U.o.d[] getNotificationsManager() {
    throw new UnsupportedOperationException();
  }
}
