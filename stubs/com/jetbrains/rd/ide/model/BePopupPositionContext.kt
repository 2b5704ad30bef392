// Stand-in for the IDE platform's rd model class BePopupPositionContext: only the members the project calls.
package com.jetbrains.rd.ide.model

/** Where a client is to show a popup; [position] is the side it prefers, if any. */
abstract class BePopupPositionContext(val position: BePopupPosition?)
