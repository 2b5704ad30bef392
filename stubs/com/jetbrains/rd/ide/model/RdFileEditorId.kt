// Stand-in for the IDE platform's rd model class RdFileEditorId: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A file editor as the protocol names it. */
data class RdFileEditorId(val value: Int)
