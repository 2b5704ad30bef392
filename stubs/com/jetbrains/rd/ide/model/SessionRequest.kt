// Stand-in for the IDE platform's rd model class SessionRequest: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Asks the backend for quick documentation at [offset] of an editor. */
data class SessionRequest(val editorId: TextControlId, val offset: Int)
