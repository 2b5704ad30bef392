// Stand-in for the IDE platform's rd model class BePopupPositionEditorGutterContext: only the members the project calls.
package com.jetbrains.rd.ide.model

/** At [line] in the gutter of the client's editor [textControlId]. */
class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, position: BePopupPosition?) : BePopupPositionContext(position)
