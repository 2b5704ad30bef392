// Stand-in for the IDE platform's Lux rd model class LxMouseEventType: only the members the project calls.
package com.jetbrains.rd.ide.model

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }
