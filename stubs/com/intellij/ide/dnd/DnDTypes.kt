// Stand-in for the IDE platform's drag-and-drop API: only the members the project calls, over Swing's drag and drop.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable

/** What a drop does: move or copy. */
enum class DnDAction { MOVE, COPY }

/** A drop: the dragged object, where it was dropped in the target component, and the action. */
class DnDEvent(val attachedObject: Any?, val point: Point?, val action: DnDAction)

/** Takes drops on a component. */
interface DnDTarget {
  fun drop(event: DnDEvent)
}

/** Starts drags from a component: the object the drag carries. */
interface DnDSource {
  fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction, dragOrigin: Point): Any?
}

/** A drop that came from outside the application. */
interface DnDNativeTarget {
  class EventInfo(val transferable: Transferable)
}
