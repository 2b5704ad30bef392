// Stand-in for the licensing-protocol library's date formats: only the members the project calls.
package com.jetbrains.ls;

public class DateFormats {
  public static Object getDateFormat() {
    throw new UnsupportedOperationException();
  }
}
