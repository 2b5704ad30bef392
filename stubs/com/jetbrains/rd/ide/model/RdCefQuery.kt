// Stand-in for the IDE platform's rd model class RdCefQuery: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A JavaScript query a page in a client's embedded browser sends to the backend. */
data class RdCefQuery(val frame: RdCefFrame, val queryId: Long, val request: String, val persistent: Boolean)
