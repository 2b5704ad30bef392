// Stand-in for the licensing-protocol library's response code: only the members the project calls.
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK
}
