// Stand-in for the IDE platform's rd model class TextControlId: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A client's editor: its document and which editor of it. */
data class TextControlId(val documentId: RdDocumentId, val editorId: Int)
