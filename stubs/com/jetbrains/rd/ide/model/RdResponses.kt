// Stand-in for the IDE platform's rd model class RdResponses: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Answers sent together; [time] is on the client's clock. */
data class RdResponses(val responses: List<RdResponse>, val time: Long)
