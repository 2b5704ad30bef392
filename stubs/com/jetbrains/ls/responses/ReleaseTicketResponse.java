// Stand-in for the licensing-protocol library's release-ticket response: only the members the project calls.
package com.jetbrains.ls.responses;

public class ReleaseTicketResponse extends com.jetbrains.ls.responses.AbstractFloatingResponse {
}
