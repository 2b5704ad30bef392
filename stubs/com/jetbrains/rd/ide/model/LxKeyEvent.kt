// Stand-in for the IDE platform's Lux rd model class LxKeyEvent: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A key event: its AWT [id] (pressed, released, typed), key code, character and modifiers. */
data class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int) : LxEvent()
