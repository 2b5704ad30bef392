/*
 * Builds the Alt+Enter popup model sent to a client from cached intentions and fixes, and answers
 * that client's execute, preview and submenu requests. createModel turns every supported action
 * into a menu item with a fresh numeric id. Top-level entries are recorded in itemsById with their
 * cached text data, and every entry, including option actions and children, is recorded in
 * actionsById. Later requests carry only those ids, so the handlers find their actions through the
 * two maps, which only grow for the life of the menu. Each request handler first hides hints, then
 * drops the request once the lifetime, project or editor is gone.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * One instance serves one editor in one client project session; its id maps are filled by
 * createModel and read by the handlers it registers.
 */
class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {
  /**
   * Only items from CachedIntentions land here; previewItem reads fixOffset and the submenu
   * handler reads optionActions from these entries.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Every id handed to the client, including option actions and nested children, maps to the
   * action to run or preview.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  /**
   * Items are set and all handlers registered before isPrepared is set to true, so the model is
   * complete when it is marked ready.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    val rdMenuModel = RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true)
    val items = convertItems(cachedIntentions, session)
    val menuItemsModel = RdPopupMenuModelItems(items, 0, 0)
    rdMenuModel.items.set(menuItemsModel)

    // Lookups go through actionsById, so ids of nested children and of expanded submenu entries
    // run here too.
    rdMenuModel.executeItem.setSuspendPreserveClientId { lt, id ->
      executeItem(lt, id)
    }
    rdMenuModel.previewItem.setSuspendPreserveClientId { lt, id ->
      previewItem(lt, id)
    }
    // Only ids present in itemsById can open a submenu; the id of an option action or child takes
    // the debug branch and no submenu is set.
    rdMenuModel.expandSubmenu.viewNotNull(lifetime) { _, request ->
      val item = itemsById[request.expandedItem]
      if (item != null) {
        LOG.debug(decodeString(-1020379894, 1020370892, 1020391761) + request.expandedItem)
        // Submenu lists the option actions of the expanded item
        val submenuModel = RdPopupSubmenuModel(null, true, true)
        // Option actions are converted again on every expansion, so each expansion registers new
        // ids in actionsById.
        submenuModel.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))
        submenuModel.executeItem.setSuspendPreserveClientId { lt, id ->
          executeItem(lt, id)
        }
        submenuModel.isPrepared.set(true)
        request.submenu.set(submenuModel)
      }
      else {
        LOG.debug(decodeString(-1020379884, -1020390002, 1020391761) + request.expandedItem)
      }
    }
    rdMenuModel.isPrepared.set(true)

    return rdMenuModel
  }

  /**
   * Returns true without running when the id is unknown or the lifetime, project or editor is
   * gone, and false when the action can't run in dumb mode or the editor has no PSI file;
   * otherwise it returns what the UI helper's wrapped invocation returns.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id] ?: return true

    // Hints are hidden before the liveness checks, so they are cleared even when the request is
    // then dropped.
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return false

    // Documents are committed before the read, so the PSI file matches the editor text the action
    // will work on.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    // The invocation runs inside a non-cancelable section, so cancelling the request does not
    // interrupt an action that has already started.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
      }
    }
  }

  /**
   * Makes the same checks as executeItem but returns null in every failed case, including a
   * missing PSI file or a preview that toRd can't map.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null

    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return null

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null

      // Option actions and children are not in itemsById, so their previews use -1; an id made by
      // convertItem(intention, children, session) yields fixOffset -1.
      val fixOffset = itemsById[id]?.fixOffset ?: -1
      val previewInfo = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
      val previewInfoRd = previewInfo.toRd()

      // A preview that could not be mapped is traced with its class name and then returned as
      // null.
      if (previewInfoRd == null) {
        LOG.trace {
          decodeString(-713205622, 713206973, 713200846) + previewInfo::class.java.simpleName +
          decodeString(-713205623, -713197091, 713200846) + previewInfo
        }
      }

      previewInfoRd
    }
  }

  /**
   * Filtering happens before conversion, so unsupported actions never receive an id.
   */
  private fun convertItems(intentionsAndFixes: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentionsAndFixes.allActions.filter { isSupported(it.action, session) }.map { item ->
      convertItem(item, intentionsAndFixes.getIcon(item), intentionsAndFixes.getKind(item), session)
    }
  }

  /**
   * Checks run in this order and the first list holding the action wins; an action in both
   * errorFixes and intentions is reported as ErrorFix.
   */
  private fun CachedIntentions.getKind(action: IntentionActionWithTextCaching) = when {
    action in errorFixes -> RdPopupMenuItemKind.ErrorFix
    action in inspectionFixes -> RdPopupMenuItemKind.InspectionFix
    action in intentions -> RdPopupMenuItemKind.Intention
    action in gutters -> RdPopupMenuItemKind.Gutter
    action in notifications -> RdPopupMenuItemKind.Notification
    else -> RdPopupMenuItemKind.Other
  }

  /**
   * Delegating wrappers are unwrapped first, so a wrapped PriorityAction still reports its
   * priority; any other action gets null.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val action = IntentionActionDelegate.unwrap(intention)
    val priorityAction = action as? PriorityAction ?: return null

    return when (priorityAction.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  /**
   * Registers the id in both maps before building the item, so the id resolves as soon as the
   * client sees it.
   */
  private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    actionsById[id] = item.action
    return doConvertItem(item.action, id, icon, item.optionActions, kind, session)
  }

  /**
   * Only actions that are also AnAction can have an ActionManager id; all others get null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? = (intention as? AnAction)?.let { ActionManager.getInstance().getId(it) }

  /**
   * Controller sessions see every action; other sessions drop RunInspectionIntention.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    if (projectSession.isController) return true
    return action !is RunInspectionIntention
  }

  /**
   * Used for option actions and nested children; they are converted with no children of their own
   * and get kind Other.
   */
  private fun convertItems(actions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return actions.filter { isSupported(it, session) }.map { convertItem(it, emptyList(), session) }
  }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // The icon comes only from Iconable actions, asked with flags 0; other actions show no icon.
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention
    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * Children are converted recursively into the item's own list, and the has-children flag is set
   * when there is at least one child.
   */
  private fun doConvertItem(intention: IntentionAction, id: Int, icon: Icon?, children: List<IntentionAction>, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    // Only CustomizableIntentionAction contributes display properties; any other action sends
    // null.
    val customizableProperties = when (intention) {
      is CustomizableIntentionAction -> RdCustomizableIntentionActionProperties(
        intention.isShowIcon,
        intention.isSelectable,
        intention.isShowSubmenu,
        intention.tooltipText)

      else -> null
    }

    // Only the first string presentation of the action's shortcut set is shown; an action with no
    // shortcut leaves that field null.
    return RdPopupMenuModelItem(
      id,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      customizableProperties
    )
  }

  companion object {
    /**
     * Held in the companion, so the flag is shared by every AltEnterMenu instance in the process.
     */
    private var active = true

    @JvmStatic
    fun setActive(value: Boolean) {
      active = value
    }

    @JvmStatic
    fun isActive() = active

    @JvmStatic
    fun isInactive() = !active

    // Encrypted strings, unpacked once and decoded on first use
    private val strings: Array<String?> = unpackStrings()
    /**
     * Decoded values are cached by key, so each entry is decoded at most once.
     */
    private val decodedCache = arrayOfNulls<String>(19)

    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(19)
      // The second call starts filling at the count the first call returned, so both chunk streams
      // share one array.
      val count = unpackChunks(result, 0, "", 7, 45)
      unpackChunks(result, count, "", 31, 59)
      return result
    }

    // Each chunk is followed by a char holding the length of the next one
    private fun unpackChunks(target: Array<String?>, start: Int, data: String, firstLength: Int, seed: Int): Int {
      // Each char is xored with seed xor masks[j % 7], so the mask cycles every seven chars; with
      // seed 45, char 0 uses 45 xor 4 = 41.
      val masks = intArrayOf(4, 35, 16, 56, 43, 75, 98)
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (seed xor masks[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        pos += length
        // Stops once the position reaches the end of the data and returns the next free index for
        // the caller.
        if (pos >= data.length) return count
        // The char that follows a chunk gives, by its code, the length of the next chunk.
        length = data[pos].code
        pos++
      }
    }

    private fun decodeString(str: Int, secret: Int, line: Int): String {
      // Only the low 16 bits of str xor line xor the constant are kept as the key.
      val key = (str xor line xor 0xffffcc55.toInt()) and 0xFFFF
      if (decodedCache[key] == null) {
        val chars = strings[key]!!.toCharArray()
        // The low byte of the first char selects an offset from decodeTable, which is subtracted
        // from both starting key bytes.
        val offset = decodeTable[chars[0].code and 0xFF]
        val mixed = secret xor line
        // Wraps values below zero into 0..255; a low byte of 10 with offset 44 gives -34, then
        // 222.
        var a = (mixed and 0xFF) - offset
        if (a < 0) a += 256
        var b = ((mixed and 0xFFFF) ushr 8) - offset
        if (b < 0) b += 256
        // Even and odd positions use separate running keys a and b; after each char, its key is
        // rotated right by three bits within a byte and then xored with the char just produced, so
        // a = 1 rotates to 32 before that xor.
        for (i2 in chars.indices) {
          if (i2 % 2 == 0) {
            chars[i2] = (chars[i2].code xor a).toChar()
            a = (((a ushr 3) or (a shl 5)) xor chars[i2].code) and 0xFF
          }
          else {
            chars[i2] = (chars[i2].code xor b).toChar()
            b = (((b ushr 3) or (b shl 5)) xor chars[i2].code) and 0xFF
          }
        }
        // Interned before caching, so repeated calls return the same String instance.
        decodedCache[key] = String(chars).intern()
      }
      return decodedCache[key]!!
    }

    // Substitution table indexed by the first char of an encrypted string
    private val decodeTable = intArrayOf(
      44, 107, 58, 199, 159, 205, 47, 105, 17, 193, 156, 118, 141, 2, 227, 131,
      121, 15, 207, 184, 19, 226, 248, 36, 177, 12, 169, 103, 122, 158, 130, 95,
      30, 201, 54, 136, 231, 127, 133, 195, 65, 157, 28, 181, 216, 96, 13, 167,
      166, 135, 109, 125, 192, 52, 63, 66, 80, 67, 243, 57, 38, 5, 145, 55,
      98, 108, 11, 146, 116, 250, 225, 211, 200, 39, 230, 209, 152, 238, 239, 73,
      168, 37, 148, 162, 10, 78, 81, 197, 3, 174, 188, 242, 77, 175, 40, 170,
      50, 79, 124, 138, 71, 144, 60, 126, 163, 228, 83, 246, 235, 229, 164, 27,
      189, 92, 14, 46, 76, 147, 223, 129, 75, 33, 115, 213, 190, 9, 86, 21,
      82, 4, 70, 137, 241, 222, 215, 56, 84, 120, 59, 196, 31, 244, 123, 51,
      128, 208, 160, 49, 210, 212, 6, 155, 88, 154, 119, 100, 94, 240, 251, 25,
      24, 249, 85, 255, 41, 42, 90, 0, 87, 32, 150, 140, 102, 214, 106, 202,
      224, 29, 64, 112, 93, 237, 191, 176, 173, 74, 172, 72, 62, 110, 179, 1,
      161, 254, 178, 151, 143, 69, 104, 35, 186, 247, 180, 234, 165, 132, 22, 149,
      252, 48, 16, 236, 53, 114, 206, 101, 220, 45, 171, 187, 23, 89, 7, 204,
      8, 91, 153, 253, 185, 68, 20, 221, 245, 219, 198, 232, 97, 218, 117, 182,
      26, 233, 34, 142, 18, 99, 217, 134, 194, 139, 111, 203, 43, 183, 113, 61
    )
  }
}
