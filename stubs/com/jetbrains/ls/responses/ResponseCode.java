// Stand-in for the licensing-protocol library's response code: only the members the project calls.
// ERROR is what a refusing licence server answers; nothing here ever makes an OK.
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK, ERROR
}
