// Stand-in for the IDE platform's rd model class RdDocumentId: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A document shared with a client, as the protocol names it. */
data class RdDocumentId(val value: String)
