package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/**
 * A drop target over the tree of [pane] whose drops the host carries out: a subclass says what a dragged object is ([getSource]),
 * which node a tree path is ([getTarget]) and how it takes drops, and runs the drop ([execute]).
 */
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  override fun drop(event: DnDEvent) {
    val source = event.attachedObject?.let(::getSource) ?: return
    val point = event.point ?: return
    val path = pane.tree?.getClosestPathForLocation(point.x, point.y) ?: return
    val target = getTarget(path) ?: return
    val orderType = when (getTargetOrderType(target)) {
      RdDndTargetType.Default -> RdDndOrderType.Into
    }
    execute(source, target, orderType, if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move)
  }
}
