// Stand-in for the licensing-protocol library's ping response: only the members the project calls.
package com.jetbrains.ls.responses;

public class PingResponse extends com.jetbrains.ls.responses.AbstractFloatingResponse {
}
