// Stand-in for the IDE platform's rd model class RdDocumentText: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A change that sets a client's copy of a document to [text]. */
data class RdDocumentText(val documentId: RdDocumentId, val text: String)
