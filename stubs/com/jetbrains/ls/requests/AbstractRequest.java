// Stand-in for the licensing-protocol library's request base: only the members the project calls.
package com.jetbrains.ls.requests;

public class AbstractRequest {
}
