// Stand-in for the IDE platform's date formatting: only the members the project calls.
package com.intellij.util.text;

public class DateFormatUtil {
  public static String formatDate(java.util.Date date) {
    return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(date);
  }
}
