package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

/** A drop in a project view pane of the client, for the host to carry out on its files. */
sealed class DndAction {
  abstract val targetPathId: Int
  abstract val actionType: RdDndActionType
  abstract val orderType: RdDndOrderType
}

/** Items of the pane itself ([paths]: their node ids) dropped on the node [targetPathId]. */
class DndItemsInsideSelf(
  val paths: List<Int>,
  override val targetPathId: Int,
  override val actionType: RdDndActionType,
  override val orderType: RdDndOrderType,
) : DndAction()

/** Files of the client's own file system dropped on the node [targetPathId]. */
class DndFileFromClientFsToBackend(
  val namesInArrayElements: List<com.jetbrains.rd.ide.model.RemoteFileAddress>,
  override val targetPathId: Int,
  override val actionType: RdDndActionType,
  override val orderType: RdDndOrderType,
) : DndAction()

/** A node of a project view pane the host shows on the client: its file, if any, and its children. */
class ProjectViewNodeModel(
  val id: Int,
  val name: String,
  val isLeaf: Boolean,
  val fileId: RdFileId? = null,
  val dndTargetType: RdDndTargetType = RdDndTargetType.Default,
) {
  val children: ViewableList<ProjectViewNodeModel> = ViewableList()

  override fun toString(): String = name
}

/** A project view pane the host shows on the client: its presentation, its tree and what the client asks of it. */
class ProjectViewPaneModel(
  val id: String,
  val name: String,
  val weight: Int,
  val icon: IconModel?,
  /** The id of the action group of the pane's context menu. */
  val popupActionGroup: String,
  val dndEnabled: Boolean,
  val root: ProjectViewNodeModel,
) {
  /** Drops for the host to carry out. */
  val dndAction: Signal<DndAction> = Signal()

  /** Node ids whose files the host is to delete. */
  val deleteItems: Signal<List<Int>> = Signal()
}
