// Stand-in for the IDE platform's rd model class RdCaretState: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A change that moves the caret of a client's editor. */
data class RdCaretState(val textControlId: TextControlId, val offset: Int)
