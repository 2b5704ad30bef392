// Stand-in for the IDE platform's rd model class RdCefRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A resource request of a client's embedded browser, as sent to the backend. */
data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)
