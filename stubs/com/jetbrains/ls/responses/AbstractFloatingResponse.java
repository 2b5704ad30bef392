// Stand-in for the licensing-protocol library's floating-licence response base: only the members the project calls.
package com.jetbrains.ls.responses;

public class AbstractFloatingResponse extends AbstractResponse {
}
