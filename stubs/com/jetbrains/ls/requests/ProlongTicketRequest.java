// Stand-in for the licensing-protocol library's prolong-ticket request: only the members the project calls.
package com.jetbrains.ls.requests;

public class ProlongTicketRequest extends com.jetbrains.ls.requests.AbstractRequest {
  public ProlongTicketRequest(long a0, java.lang.String a1, java.lang.String a2, java.lang.String a3, java.lang.String a4, java.lang.String a5, java.lang.String a6) {
  }
}
