// Stand-in for the licensing-protocol library's obtain-ticket response: only the members the project calls.
package com.jetbrains.ls.responses;

public class ObtainTicketResponse extends com.jetbrains.ls.responses.AbstractFloatingResponse {
}
