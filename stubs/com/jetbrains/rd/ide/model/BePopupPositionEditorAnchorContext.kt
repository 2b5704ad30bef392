// Stand-in for the IDE platform's rd model class BePopupPositionEditorAnchorContext: only the members the project calls.
package com.jetbrains.rd.ide.model

/** At [anchor] in the client's editor [textControlId]. */
class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, textControlId: TextControlId, position: BePopupPosition?) :
  BePopupPositionEditorContext(textControlId, position)
