package com.intellij.ide.U.o;

public class d {
  public d(java.lang.String a0, java.lang.String a1, int a2, com.intellij.notification.NotificationType a3, long a4) {
  }
}
