// Stand-in for the licensing-protocol library's ping request: only the members the project calls.
package com.jetbrains.ls.requests;

public class PingRequest extends com.jetbrains.ls.requests.AbstractRequest {
}
