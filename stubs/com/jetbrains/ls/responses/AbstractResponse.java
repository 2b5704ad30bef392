// Stand-in for the licensing-protocol library's response base: only the members the project calls.
package com.jetbrains.ls.responses;

public class AbstractResponse {
  private ResponseCode responseCode = ResponseCode.ERROR;
  private String message;

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public String getMessage() {
    return message;
  }
}
