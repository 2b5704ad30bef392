// Stand-in for the IDE platform's date formatting: only the members the project calls.
package com.intellij.util.text;

public class DateFormatUtil {
  public static Object formatDate(java.util.Date a0) {
    throw new UnsupportedOperationException();
  }
}
