// Stand-in for the licensing-protocol library's date formats: only the members the project calls.
package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormats {
  /** A new ISO-8601 UTC format each call (SimpleDateFormat is not thread-safe). */
  public static DateFormat getDateFormat() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }
}
