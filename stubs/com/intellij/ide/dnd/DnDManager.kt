// Stand-in for the IDE platform's DnDManager: wires DnD sources and targets to Swing's drag and drop.
package com.intellij.ide.dnd

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.dnd.DnDConstants
import java.awt.dnd.DragGestureEvent
import java.awt.dnd.DragSource
import java.awt.dnd.DropTarget
import java.awt.dnd.DropTargetAdapter
import java.awt.dnd.DropTargetDropEvent
import javax.swing.JComponent

open class DnDManager {
  private var dragged: Any? = null

  /** Drags started on [component] carry what [source] hands out; inside the application they drop as that object. */
  fun registerSource(source: DnDSource, component: JComponent) {
    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(component, DnDConstants.ACTION_COPY_OR_MOVE) { e: DragGestureEvent ->
      val action = if (e.dragAction == DnDConstants.ACTION_COPY) DnDAction.COPY else DnDAction.MOVE
      if (!source.canStartDragging(action, e.dragOrigin)) return@createDefaultDragGestureRecognizer
      dragged = source.startDragging(action, e.dragOrigin) ?: return@createDefaultDragGestureRecognizer
      e.startDrag(null, object : Transferable {
        override fun getTransferDataFlavors(): Array<DataFlavor> = emptyArray()
        override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = false
        override fun getTransferData(flavor: DataFlavor): Any = throw java.awt.datatransfer.UnsupportedFlavorException(flavor)
      })
    }
  }

  /** Drops on [component] reach [target]: the application's own dragged object, or the native transfer. */
  fun registerTarget(target: DnDTarget, component: JComponent) {
    component.dropTarget = DropTarget(component, object : DropTargetAdapter() {
      override fun drop(e: DropTargetDropEvent) {
        e.acceptDrop(e.dropAction)
        val action = if (e.dropAction == DnDConstants.ACTION_COPY) DnDAction.COPY else DnDAction.MOVE
        val attached = dragged ?: DnDNativeTarget.EventInfo(e.transferable)
        dragged = null
        target.drop(DnDEvent(attached, e.location, action))
        e.dropComplete(true)
      }
    })
  }

  companion object {
    @JvmStatic
    fun getInstance(): DnDManager = com.intellij.openapi.components.service()
  }
}
