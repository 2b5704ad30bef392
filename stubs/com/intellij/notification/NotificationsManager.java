// Stand-in for the IDE platform's notifications manager: only the members the project calls.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Keeps the notifications that were shown (Notifications.Bus hands them in) until they expire. */
public class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new ArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  public synchronized void shown(Notification notification) {
    shown.add(notification);
  }

  /** The shown, unexpired notifications of this class (for any project here). */
  @SuppressWarnings("unchecked")
  public synchronized <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    shown.removeIf(Notification::isExpired);
    List<T> result = new ArrayList<>();
    for (Notification n : shown) {
      if (type.isInstance(n)) result.add((T) n);
    }
    return result.toArray((T[]) Array.newInstance(type, result.size()));
  }
}
