/*
 * Turns drops onto the thin client's project view tree into drop actions that run on the backend.
 * A drag source is accepted either as an already-wrapped attached object or as a native drag event
 * whose transferable offers a Java file list, and the drop target is the tree node at the end of
 * the path. execute then builds one of two actions, rearranging items already in the view or
 * sending local files by remote address, and schedules it through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  override fun getSource(obj: Any): ThinClientDndAttachedObject? = extractSupportedSourceOrNull(obj)

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.lastPathComponent as? ThinClientProjectViewNode
  }

  /**
   * Falls back to Default when the node has no descriptor or the descriptor gives no target type.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType =
    target.descriptor?.dndTargetType ?: RdDndTargetType.Default

  override fun execute(
    source: ThinClientDndAttachedObject,
    target: ThinClientProjectViewNode,
    orderType: RdDndOrderType,
    actionType: RdDndActionType,
  ) {
    // A node without an id cannot be named to the backend, so the drop ends here with no action.
    val targetPathId = target.id ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val action = DndItemsInsideSelf(
          paths = source.ids,
          targetPathId = targetPathId,
          actionType = actionType,
          orderType = orderType,
        )
        scheduleRunDndActionOnBackend(action, pane)
      }

      is ThinClientDndAttachedObject.LocalFiles -> {
        val filePaths = extractNativeFileListPaths(source.filesTransferable) ?: return
        val namesInArrayElements = filePaths.map {
          // Each dropped local file's absolute path becomes a remote file address; dropping two
          // files yields a two-element list.
          toRemoteFileAddress(it.absolutePath)
        }
        // A file list with zero entries sends nothing to the backend.
        if (namesInArrayElements.isEmpty()) return

        val action = DndFileFromClientFsToBackend(
          namesInArrayElements = namesInArrayElements,
          targetPathId = targetPathId,
          actionType = actionType,
          orderType = orderType
        )
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  // Returns null when the transferable carries no readable file list.
  private fun extractNativeFileListPaths(filesTransferable: Transferable?): List<File>? =
    try {
      @Suppress("UNCHECKED_CAST")
      if (filesTransferable != null && filesTransferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
        // The safe cast gives null when the data is not a List, but element types are not checked
        // at runtime.
        filesTransferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
      else null
    }
    catch (_: UnsupportedFlavorException) { null }
    catch (_: IOException) { null }

  private fun extractSupportedSourceOrNull(obj: Any?): ThinClientDndAttachedObject? = when (obj) {
    is ThinClientDndAttachedObject -> obj
    is DnDNativeTarget.EventInfo -> {
      // Native drags without a file-list flavor are rejected while resolving the source. Reading
      // the list can still fail later, which extractNativeFileListPaths turns into null.
      if (!obj.isFileFromLocalFileSystem())
        null
      else
        ThinClientDndAttachedObject.LocalFiles(filesTransferable = obj.transferable)
    }
    else -> null
  }

  private fun DnDNativeTarget.EventInfo.isFileFromLocalFileSystem(): Boolean =
    transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
