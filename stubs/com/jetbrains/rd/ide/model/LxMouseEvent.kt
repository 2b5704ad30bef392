// Stand-in for the IDE platform's Lux rd model class LxMouseEvent: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A mouse event at ([x], [y]) in the window. */
data class LxMouseEvent(val type: LxMouseEventType, val x: Int, val y: Int, val button: Int, val modifiers: Int, val clickCount: Int) : LxEvent()
