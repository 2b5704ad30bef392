// Stand-in for the licensing-protocol library's prolong-ticket response: only the members the project calls.
package com.jetbrains.ls.responses;

public class ProlongTicketResponse extends com.jetbrains.ls.responses.AbstractFloatingResponse {
}
