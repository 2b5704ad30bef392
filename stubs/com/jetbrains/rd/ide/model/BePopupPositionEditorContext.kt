// Stand-in for the IDE platform's rd model class BePopupPositionEditorContext: only the members the project calls.
package com.jetbrains.rd.ide.model

/** At the caret of the client's editor [textControlId]. */
open class BePopupPositionEditorContext(val textControlId: TextControlId, position: BePopupPosition?) : BePopupPositionContext(position)
