// Stand-in for the licensing-protocol library's trial response: only the members the project calls.
package com.jetbrains.ls.responses;

public class ObtainTrialResponse extends com.jetbrains.ls.responses.AbstractResponse {
}
