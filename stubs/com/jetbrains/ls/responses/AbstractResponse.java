// Stand-in for the licensing-protocol library's response base: only the members the project calls.
package com.jetbrains.ls.responses;

public class AbstractResponse {
  public java.lang.String getMessage() {
    throw new UnsupportedOperationException();
  }
}
