/*
 * Turns the cached results of a suspending action update session into remote models: action
 * presentations, group children and per-action inline actions. dumpUpdateSessionCaches hands each
 * cache entry to visitCacheEntry, which fills lists, a set and a map that the caller owns. After
 * the visit, it concurrently requests presentations for groups that had cached children but no
 * cached presentation. When a target group is given, checkResultForTargetGroup then logs errors
 * about empty or incomplete output without changing it. Cache keys, the data key name and log
 * texts come from a table that decryptString decodes on first use and caches.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-position masks applied while splitting the packed string blobs.
private val chunkMasks = intArrayOf(63, 24, 126, 122, 81, 82, 7)

// Substitution table selecting the initial key offset from the first character of an encoded string.
private val decryptionOffsets = intArrayOf(
  242, 70, 122, 144, 227, 197, 102, 157, 103, 112,
  193, 81, 0, 154, 175, 236, 194, 127, 40, 126,
  177, 66, 74, 68, 107, 141, 45, 19, 202, 61,
  13, 133, 240, 173, 200, 233, 138, 140, 168, 180,
  67, 27, 158, 248, 118, 253, 50, 199, 203, 90,
  179, 214, 117, 17, 14, 41, 163, 7, 246, 160,
  62, 92, 171, 139, 89, 108, 184, 148, 210, 220,
  217, 86, 75, 58, 71, 4, 31, 136, 216, 5,
  244, 51, 119, 93, 105, 224, 97, 182, 23, 215,
  95, 212, 218, 101, 137, 42, 44, 76, 65, 234,
  232, 146, 109, 79, 211, 38, 207, 190, 229, 84,
  24, 223, 53, 166, 83, 98, 49, 106, 225, 20,
  64, 55, 251, 230, 241, 35, 206, 115, 222, 221,
  69, 188, 156, 28, 198, 11, 243, 254, 128, 3,
  132, 152, 9, 167, 155, 22, 134, 172, 99, 37,
  120, 54, 219, 131, 164, 135, 185, 111, 181, 249,
  80, 94, 57, 213, 201, 29, 147, 189, 255, 15,
  145, 165, 205, 124, 87, 250, 169, 91, 2, 60,
  191, 174, 123, 39, 56, 162, 247, 52, 245, 63,
  176, 48, 150, 228, 153, 149, 252, 130, 36, 159,
  110, 161, 33, 96, 113, 195, 204, 208, 6, 104,
  1, 72, 226, 196, 231, 73, 125, 10, 239, 238,
  16, 186, 82, 151, 235, 8, 32, 100, 77, 26,
  114, 47, 187, 183, 142, 25, 178, 34, 85, 12,
  192, 143, 18, 88, 129, 116, 237, 170, 78, 46,
  59, 30, 21, 209, 43, 121
)

/**
 * Built once when the file's properties are initialized; holds 15 entries that decryptString
 * indexes by slot.
 */
private val encryptedStrings: Array<String?> = loadEncryptedStrings()
/**
 * Decoded text per slot, null until decryptString first handles that slot.
 */
private val decryptedStrings = arrayOfNulls<String>(15)

private val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)
/**
 * Key for a list of actions; its name is read from the string table like every other literal here.
 */
private val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(
  decryptString(979355040 - (-19209).toChar().code, 979355040 - (-25491).toChar().code, 46449091978251L.toInt()))

// Splits the two packed blobs into length-prefixed chunks and unmasks each chunk.
private fun loadEncryptedStrings(): Array<String?> {
  // Slots are filled in order across both blobs.
  val result = arrayOfNulls<String>(15)
  var count = 0
  var blob = ""
  var chunkLength = '/'.code
  var pos = -1
  var xorKey = 112
  var secondBlob = false
  // Within a blob, each chunk's length is the character just before it. The pre-increment of pos
  // steps over that length character before the chunk is read.
  while (true) {
    pos++
    val chars = blob.substring(pos, pos + chunkLength).toCharArray()
    for (j in chars.indices) {
      // Each character is XORed with the blob's key and a mask chosen by its position within the
      // chunk modulo 7.
      chars[j] = (chars[j].code xor (xorKey xor chunkMasks[j % 7])).toChar()
    }
    result[count++] = String(chars).intern()
    pos += chunkLength
    if (pos < blob.length) {
      chunkLength = blob[pos].code
      continue
    }
    // The loop reads the first blob, then switches once to the second blob with its own starting
    // length and key, and stops when that blob is also used up.
    if (secondBlob) break
    blob = ""
    chunkLength = '\u001a'.code
    pos = -1
    xorKey = 24
    secondBlob = true
  }
  return result
}

// Lazily decodes and caches an entry of the string table.
private fun decryptString(index: Int, seed: Int, key: Int): String {
  // The slot is derived from the index and key together. Only the low 16 bits are kept, and they
  // must fall in 0..14.
  val slot = ((index xor key) xor 0xffffb4af.toInt()) and 0xffff
  // A cached slot returns without decoding again, so each entry is decoded at most once while its
  // cache slot stays filled.
  decryptedStrings[slot]?.let { return it }
  val chars = encryptedStrings[slot]!!.toCharArray()
  // The first character's low byte picks a start offset from the 256-entry table.
  val offset = decryptionOffsets[chars[0].code and 0xff]
  val mixed = seed xor key
  var evenKey = (mixed and 0xff) - offset
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - offset
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    // Even and odd positions use separate running keys.
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // The key is rotated right by 3 within 8 bits, for example 0x01 becomes 0x20. It is then
      // XORed with the character just decoded, so each key depends on the text decoded before it.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  decryptedStrings[slot] = decoded
  return decoded
}

internal suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Ids that already have a presentation, so the second phase skips them.
  val presentationSet = HashSet<String>()
  // Group id to its action, so the second phase can request that action's presentation.
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()
  // Obtained once and shared by every visited entry. It supplies ids for actions that have neither
  // a registered id nor a merge id.
  val dynamicIdsHolder = session.serviceAsync<DynamicActionsIdHolder>()
  updateSession.visitCaches { action: AnAction, key: String, value: Any ->
    run {
      visitCacheEntry(session,
                      dynamicIdsHolder,
                      presentationResult,
                      presentationSet,
                      inlineActions,
                      childrenResult,
                      childrenMap,
                      converter,
                      options,
                      action,
                      key,
                      value)
    }
  }

  // Missing presentations are fetched concurrently. awaitAll keeps childrenResult order, and its
  // results are appended after the presentations taken from the cache.
  coroutineScope {
    childrenResult.filter { !presentationSet.contains(it.id) }
      .map { child ->
        async {
          // This cannot fail, because visitCacheEntry adds to childrenMap every time it adds to
          // childrenResult.
          val action = childrenMap[child.id]!!
          ActionIdAndPresentationModel(child.id, (updateSession.presentationSuspend(action)).toModel(action))
        }
      }
      .awaitAll().toCollection(presentationResult)
  }

  // Diagnostic only: it may log but never alters the returned lists.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }
  // Returned in this order: presentations, group children, inline actions.
  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(targetGroup: ActionGroup,
                                      clientAppSession: ClientAppSession,
                                      presentations: List<ActionIdAndPresentationModel>,
                                      children: List<GroupIdAndChildrenModel>,
                                      childrenMap: HashMap<String, AnAction>) {
  // When nothing was produced at all, one error is logged and the per-group check is skipped.
  if (presentations.isEmpty() && children.isEmpty()) {
    // A wrapper carries its own id. Any other group uses the provider's id, which may be null.
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, clientAppSession)
    LOG.error(decryptString(-1805227110 - -28321, -1805227110 - -14559, 91978529861269L.toInt()) +
              targetGroup.javaClass.name +
              decryptString(-1805227110 - -28318, 1805227110 - 14230, 91978529861269L.toInt()) +
              id)
    return
  }
  // A wrapper is checked through the actions it holds, and any other group is checked on its own.
  val actions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  // Non-group actions are ignored. A group whose id is null yields null here and is dropped, so
  // only groups that have an id but no children entry are listed.
  val m = actions
    .asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull {
      val id = BackendActionIdProvider.getId(it, clientAppSession)
      if (childrenMap[id] == null)
        id
      else null
    }
    .joinToString(decryptString(-1805227110 - -28324, 1805227110 - 30045, 91978529861269L.toInt()))
  if (m.isNotEmpty()) {
    LOG.error(decryptString(-1805227110 - -28325, -1805227110 - -28285, 91978529861269L.toInt()) + m)
  }
}

private fun visitCacheEntry(clientAppSession: ClientAppSession,
                            dynamicIdsHolder: DynamicActionsIdHolder,
                            presentationResult: ArrayList<ActionIdAndPresentationModel>,
                            presentationSet: HashSet<String>,
                            inlineActions: ArrayList<GroupIdAndChildrenModel>,
                            childrenResult: ArrayList<GroupIdAndChildrenModel>,
                            childrenMap: HashMap<String, AnAction>,
                            converter: BackendActionConverter,
                            options: BackendActionConverter.Options,
                            action: AnAction,
                            key: String,
                            value: Any) {
  // Separators, empty actions, wrappers and frontend-only actions produce no models.
  if (action is Separator) return
  if (action is EmptyAction) return
  if (action is CompositeIdWrapperGroup) return
  if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return
  // Fallback order: registered id, then merge id, then a dynamic id from the holder, which always
  // returns one.
  val actionId = BackendActionIdProvider.getId(action, clientAppSession)
                 ?: (action as? ActionWithMergeId)?.mergeId
                 ?: dynamicIdsHolder.getOrCreateId(action)
  // The key chooses between a presentation entry and a children entry. Entries with any other key
  // are ignored.
  when (key) {
    decryptString(-1615306680 - -9493, 1615306680 - 30446, 110081627075067L.toInt()) -> {
      val presentation = value as Presentation
      presentationResult.add(ActionIdAndPresentationModel(actionId, presentation.toModel(action)))
      presentationSet.add(actionId)
      // Without inline actions the presentation is still recorded. With them, an entry is added
      // even if the converter rejects every inline action, leaving an empty list.
      val inline = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return
      val inlineModels = mutableListOf<ActionRegistrationModel>()
      for (inActn in inline) {
        val inlineActionModel = converter.createModel(inActn, options)
        if (inlineActionModel != null) {
          inlineModels.add(inlineActionModel)
        }
      }
      inlineActions.add(GroupIdAndChildrenModel(actionId, inlineModels))
    }
    decryptString(-1615306680 - -9494, -1615306680 - -10098, 110081627075067L.toInt()) -> {
      val childrenActionModels = (value as List<AnAction>).mapNotNull { child ->
        val childId = if ((child as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) null
        else converter.createModel(child, options)
        return@mapNotNull childId
      }
      childrenResult.add(GroupIdAndChildrenModel(actionId, childrenActionModels))
      // A repeated group id overwrites the map entry, but childrenResult keeps both entries.
      childrenMap[actionId] = action
    }
  }
}
