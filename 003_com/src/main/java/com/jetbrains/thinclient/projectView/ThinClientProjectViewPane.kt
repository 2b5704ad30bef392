/*
 * A project-view pane for a thin client that takes its id, title, icon, popup actions,
 * drag-and-drop switch and tree content from a binding's model. The Swing tree sits on an
 * AsyncTreeModel wrapping ThinClientTreeModel. createComponent builds the tree once and wires
 * double-click, Enter, Escape, speed search, popup and DnD onto it. Selection goes through
 * selectCB, which first searches the tree by node id and then falls back to selectInTarget by
 * file. Refreshes are queued with runOrInvokeLater, walk the async model, and hand the found paths
 * back to the plain model; treeProperty carries the tree from creation until dispose.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.projectView.impl.AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.OpenSourceUtil
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * The pane is built around one binding, which supplies the project passed to the base class and
 * every model-driven value below.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), ProjectViewPaneWithAsyncSelect {

  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * The pane is passed as the async model's parent Disposable, so that model is disposed together
   * with the pane.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

  private var myPanel: JComponent? = null

  /**
   * Public alias of myTreeModel, the same instance that the AsyncTreeModel wraps.
   */
  val model: ThinClientTreeModel = myTreeModel
  val selectInTarget: ThinClientProjectViewSelectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Null until createComponent builds the tree, then null again once dispose runs.
   */
  val treeProperty = Property<JTree?>(null)

  override fun getId(): String = binding.model.id
  override fun getWeight(): Int = binding.model.weight
  override fun getTitle(): String = binding.model.name
  /**
   * Falls back to the standard project tool-window icon when the model carries no icon.
   */
  override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

  /**
   * None of the standard view options is declared as supported for this pane, and the same goes
   * for each override below.
   */
  override fun supportsManualOrder(): Boolean = false
  override fun supportsAbbreviatePackageNames(): Boolean = false
  override fun supportsCompactDirectories(): Boolean = false
  override fun supportsFlattenModules(): Boolean = false
  override fun supportsHideEmptyMiddlePackages(): Boolean = false
  override fun supportsShowExcludedFiles(): Boolean = false
  override fun supportsShowLibraryContents(): Boolean = false
  override fun supportsShowModules(): Boolean = false
  override fun supportsFoldersAlwaysOnTop(): Boolean = false
  override fun supportsSortByType(): Boolean = false
  override fun supportsSortByTime(): Boolean = false

  override fun createComponent(): JComponent {
    // The tree and its handlers are created once; later calls only reuse it and refresh the panel.
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel).apply {
        // The component name is the pane id followed by a suffix returned by decodeString.
        name = this@ThinClientProjectViewPane.id + decodeString(-1196800170 - 20651, -1196800170 - 24933, 114668233718055L.toInt())
        // With the root hidden and root handles shown, the root's children appear as top-level
        // rows with expanders.
        isRootVisible = false
        showsRootHandles = true
      }
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      val projectTree = myTree
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // A click that lands on no row returns false, so the listener does not consume it.
          val path = projectTree.getPathForLocation(event.x, event.y) ?: return false
          // Non-leaf rows also return false and leave the double-click to the tree's default
          // handling, such as expanding or collapsing a folder.
          if (!projectTree.model.isLeaf(path.lastPathComponent)) return false
          // Opens whatever the tree's data context reports, which comes from uiDataSnapshot below,
          // i.e. the selected virtual files.
          OpenSourceUtil.openSourcesFrom(DataManager.getInstance().getDataContext(projectTree), true)
          return true
        }
      }.installOn(myTree)
      initTreeHandlers()
      enableDnD()
      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
      treeProperty.set(myTree)
      myTree.addMouseListener(object : MouseAdapter() {})
      // The popup uses the model's action group; the place string comes from decodeString.
      PopupHandler.installPopupMenu(tree, binding.model.popupActionGroup, decodeString(-1196800170 - 20650, 1196834285, 114668233718055L.toInt()))
    }

    if (myPanel == null) {
      // The scroll pane is created on the first call; later calls keep it and only refresh its
      // look and feel.
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }
    // One of the two branches above has always set myPanel by this point.
    return myPanel!!
  }

  override fun dispose() {
    // Observers of treeProperty see null before the base class disposes the pane.
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
      override fun actionPerformed(e: AnActionEvent) {
        // Escape clears the cut marker and then reloads the tree from the root so that it reflects
        // the cleared marker.
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        // The action is enabled only while something is marked as cut, so at other times Escape is
        // not taken by this action.
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)
    val enterHandler = object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
      override fun actionPerformed(e: AnActionEvent) {
        OpenSourceUtil.openSourcesFrom(e.dataContext, true)
      }
    }
    enterHandler.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    // One provider object serves delete, copy, cut and paste alike.
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    val selectedNodes = selectedNodes
    val selectedVirtualFiles = selectedVirtualFiles

    // Set only for exactly one selection; with two nodes selected this is null and SELECTED_ITEMS
    // holds both.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = selectedNodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = selectedNodes
    sink[CommonDataKeys.VIRTUAL_FILE] = selectedVirtualFiles.singleOrNull()
    // Null instead of an empty array when no selected node has a file.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = selectedVirtualFiles.takeIf { it.any() }
  }

  override fun enableDnD() {
    // No DnD in headless runs, and none when the model turns it off or the registry flag is unset.
    if (application.isHeadlessEnvironment) return

    if (!binding.model.dndEnabled) return

    if (Registry.`is`(decodeString(1361293020 - 21858, -1361293020 + 20920, 18230774912763L.toInt()))) {
      val dndTarget  = ThinClientDnDTarget(this)
      val dndSource  = ThinClientDnDSource(this)

      val dndManager: DnDManager = DnDManager.getInstance()
      // The same tree acts as both drag source and drop target.
      dndManager.registerSource(dndSource, myTree)
      dndManager.registerTarget(dndTarget, myTree)
    }
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget

  /**
   * The restoreExpandedPaths flag is ignored; expanded paths are always saved and restored.
   */
  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback = updateFromRoot()

  fun updateFromRoot(): ActionCallback {
    // Rejected before createComponent, since there is no tree to refresh yet.
    if (myTree == null) return ActionCallback.REJECTED

    // Expansion is saved before the model is invalidated and restored after it, so the user's open
    // folders survive the reload; DONE is returned at once.
    saveExpandedPaths()
    myTreeModel.invalidate()
    restoreExpandedPaths()
    return ActionCallback.DONE
  }

  fun updatePresentationsFromRoot() {
    if (myTree == null) return

    myTreeModel.runOrInvokeLater {
      // Collects every path the async model has already loaded, with allowLoading false so no new
      // nodes are fetched, then refreshes presentation only (structure false) for all of them.
      val paths = mutableListOf<TreePath>()
      myAsyncTreeModel
        .accept(TreeVisitor { path -> paths += path; TreeVisitor.Action.CONTINUE }, false)
        .onSuccess {
          myTreeModel.refresh(paths, false)
        }
    }
  }

  /**
   * The visitor picks at most one path; when it finds none, nothing is refreshed, and structure
   * decides whether children are reloaded or only the presentation.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel
        .accept(visitor, allowLoading)
        .onSuccess {
          if (it != null) {
            myTreeModel.refresh(listOf(it), structure)
          }
        }
    }
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val cb = ActionCallback()
    // The id-based search applies only to ThinClientProjectViewNode elements that carry an id;
    // other elements get a cancelled promise, which sends them into the error branch below.
    val node = element as? ThinClientProjectViewNode
    val promise: Promise<TreePath?> =
      if (node != null && node.id != null) select(node.id.toInt(), requestFocus)
      else Promises.cancelledPromise()
    promise
      .onSuccess { cb.setDone() }
      .onError {
        // The file fallback goes through selectInTarget; without a file the callback is rejected.
        if (file != null) {
          selectInTarget.selectIn(myProject, file, requestFocus)
            .onSuccess { cb.setDone() }
            .onError { cb.setRejected() }
        }
        else {
          cb.setRejected()
        }
      }
    return cb
  }

  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    // Turns the id into a ThinClientTreeVisitor over the binding's model and reuses the
    // visitor-based select.
    return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
  }

  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    // promiseMakeVisible expands the ancestors of the matched node and resolves with its path, or
    // null when nothing matches; selection and focus happen only for a non-null path.
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess {
      if (it != null) {
        TreeUtil.selectPath(tree, it)
        if (requestFocus) {
          tree.requestFocus()
        }
      }
    }
  }

  private val selectedNodes: Array<AbstractTreeNode<*>>
    get() {
      // Only the selected nodes that are AbstractTreeNode instances are kept.
      return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    }

  private val selectedVirtualFiles: Array<VirtualFile>
    get() = selectedNodes.mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()

  companion object {
    // Cache of decoded results, indexed by the same slot as encodedStrings and sized alike at 23.
    private val decodedStrings = arrayOfNulls<String>(23)

    private val blockMask = intArrayOf(80, 125, 93, 124, 86, 89, 64)

    // decodeString indexes this table by the low byte of an entry's first char.
    private val stringOffsets = intArrayOf(
      237, 29, 182, 73, 218, 168, 181, 173, 32, 46, 214, 252, 172, 154, 45, 199,
      155, 147, 136, 5, 149, 255, 19, 65, 15, 179, 158, 240, 52, 0, 193, 144,
      190, 163, 107, 227, 11, 253, 25, 156, 41, 96, 164, 57, 93, 145, 54, 226,
      61, 30, 250, 244, 63, 44, 183, 246, 233, 205, 153, 121, 34, 116, 123, 75,
      165, 60, 229, 84, 247, 87, 98, 99, 201, 89, 51, 86, 194, 106, 26, 50,
      10, 196, 122, 2, 125, 212, 222, 7, 180, 83, 71, 243, 132, 141, 171, 115,
      230, 148, 219, 9, 186, 216, 76, 245, 6, 130, 24, 1, 235, 72, 79, 88,
      131, 103, 56, 254, 124, 139, 108, 166, 92, 224, 248, 204, 189, 22, 160, 241,
      207, 177, 142, 220, 221, 178, 104, 184, 18, 129, 114, 68, 126, 36, 187, 59,
      211, 105, 213, 14, 42, 215, 110, 146, 55, 236, 195, 239, 188, 210, 80, 100,
      169, 120, 208, 140, 82, 151, 128, 135, 77, 202, 206, 143, 133, 27, 4, 102,
      167, 91, 16, 90, 161, 23, 174, 85, 64, 234, 209, 37, 238, 43, 203, 185,
      49, 225, 242, 12, 47, 111, 200, 249, 101, 8, 228, 95, 112, 191, 192, 197,
      70, 118, 119, 69, 134, 62, 48, 138, 232, 3, 58, 20, 113, 223, 117, 17,
      67, 175, 28, 38, 94, 31, 251, 217, 21, 81, 127, 152, 198, 162, 33, 53,
      157, 39, 35, 13, 97, 74, 66, 159, 137, 231, 40, 170, 176, 109, 150, 78
    )

    private val encodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(23)
      var count = 0
      // two packed blocks of length-prefixed entries, each block with its own key
      for ((data, firstLength, key) in listOf(Triple("", 7, 86), Triple("", 4, 36))) {
        var start = 0
        var length = firstLength
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            // Each char is XORed with the block key combined with blockMask, cycling through the
            // mask by position modulo 7.
            chars[j] = (chars[j].code xor (key xor blockMask[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          // After the first entry, each entry's length is read from the single char that precedes
          // it.
          length = data[start].code
          start++
        }
      }
      encodedStrings = strings
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is index XOR seed XOR a constant, cut to the low 16 bits.
      val slot = (index xor seed xor 0xffff8f8f.toInt()) and 0xffff
      // A cached slot returns at once, without looking at key or seed again.
      decodedStrings[slot]?.let { return it }
      // The slot must hold an entry, otherwise !! throws.
      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = stringOffsets[chars[0].code and 0xff]
      val mixed = key xor seed
      // Both start keys are a byte of key XOR seed minus the offset, wrapped into 0..255; a low
      // byte of 10 with offset 30 gives -20 + 256 = 236.
      var evenKey = ((mixed and 0xff) - offset).let { if (it < 0) it + 256 else it }
      var oddKey = (((mixed and 0xffff) ushr 8) - offset).let { if (it < 0) it + 256 else it }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each step the key is rotated right by 3 within a byte and XORed with the char
          // just decoded; for key 1, (1 ushr 3) or (1 shl 5) is 32, which is then XORed with that
          // char.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          // Odd positions use their own running key, updated the same way, so the two halves of
          // the string form separate chains.
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Interned and cached, so later calls for this slot return the same String instance.
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
