// Stand-in for the IDE platform's rd model class RdRequests: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Requests the client sent together; [timestamp] is the client's clock (ns) when it sent them. */
data class RdRequests(val requests: List<RdRequestHolder>, val timestamp: Long)
