// Stand-in for the licensing-protocol library's obtain-ticket request: only the members the project calls.
package com.jetbrains.ls.requests;

public class ObtainTicketRequest extends com.jetbrains.ls.requests.AbstractRequest {
  public ObtainTicketRequest(long a0, java.lang.String a1, int a2, int a3, boolean a4, java.lang.String a5, java.lang.String a6, java.lang.String a7, java.lang.String a8) {
  }
}
