// Stand-in for the licensing-protocol library's trial rejection reason: only the members the project calls.
package com.jetbrains.ls.responses;

public enum TrialRejectedReason {
}
