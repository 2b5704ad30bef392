// Stand-in for the licensing-protocol library's floating-licence response base: only the members the project calls.
package com.jetbrains.ls.responses;

public class AbstractFloatingResponse extends com.jetbrains.ls.responses.AbstractResponse {
  public boolean getResponseCode() {
    throw new UnsupportedOperationException();
  }
}
