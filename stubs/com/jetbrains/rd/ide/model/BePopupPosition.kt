// Stand-in for the IDE platform's rd model class BePopupPosition: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Which side of its anchor a popup prefers. */
enum class BePopupPosition { Above, Below, Left, Right }
