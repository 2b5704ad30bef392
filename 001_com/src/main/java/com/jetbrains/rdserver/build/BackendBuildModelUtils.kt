/*
 * Converts IntelliJ build events into the protocol models sent to the client, picking a model type
 * for each event subtype and copying its timing, message and result fields. Event, parent and
 * build identifiers can be any object, so each one is turned into a Long through the project's
 * ThreadSafeIdHolder service. Small converters handle file positions, message kinds, results and
 * build descriptors. When a message event has no parent, logIfNull logs an error whose text comes
 * from a lazily filled, cached string table.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

// Per-position XOR keys used to unpack the encoded string table
private val STRING_TABLE_XOR_KEYS = intArrayOf(101, 21, 97, 45, 114, 38, 71)

// Offset per first encoded character, used when decrypting a table entry
private val DECRYPTION_OFFSETS = intArrayOf(
  173, 80, 19, 186, 254, 31, 176, 14, 29, 213,
  62, 191, 168, 172, 233, 231, 136, 190, 196, 114,
  133, 109, 202, 215, 170, 187, 227, 69, 169, 64,
  77, 65, 212, 159, 160, 113, 104, 92, 12, 132,
  49, 32, 157, 167, 37, 161, 207, 150, 143, 164,
  105, 185, 247, 111, 223, 53, 129, 208, 221, 163,
  103, 178, 232, 217, 218, 43, 75, 175, 60, 153,
  141, 91, 89, 63, 197, 137, 126, 219, 140, 151,
  165, 222, 200, 10, 149, 41, 28, 255, 121, 214,
  193, 204, 15, 106, 226, 97, 146, 125, 177, 127,
  58, 99, 205, 147, 54, 67, 66, 115, 4, 72,
  155, 82, 52, 144, 252, 128, 162, 24, 47, 211,
  206, 81, 135, 152, 138, 95, 61, 122, 244, 119,
  131, 59, 71, 189, 154, 78, 174, 21, 194, 242,
  48, 116, 2, 38, 235, 102, 51, 44, 250, 209,
  201, 56, 1, 245, 22, 45, 216, 179, 130, 249,
  57, 34, 13, 83, 42, 0, 248, 39, 139, 251,
  253, 25, 40, 123, 46, 112, 76, 35, 180, 117,
  203, 148, 224, 26, 156, 88, 120, 182, 96, 134,
  7, 145, 23, 101, 198, 183, 166, 18, 36, 243,
  238, 27, 171, 184, 181, 85, 16, 11, 68, 17,
  94, 195, 237, 230, 199, 241, 188, 234, 90, 30,
  87, 79, 100, 220, 8, 9, 98, 50, 86, 93,
  107, 84, 158, 73, 210, 229, 33, 55, 192, 20,
  142, 246, 124, 74, 225, 236, 70, 118, 3, 6,
  5, 239, 240, 228, 108, 110
)

/**
 * Built once when the file's static state is initialised; decryptString further unmasks these
 * entries on demand.
 */
private val ENCRYPTED_STRINGS: Array<String?> = decodeStringTable()

/**
 * Cache of decryptString results, indexed by slot, with the same 18 entries as the table; a slot
 * stays null until first requested.
 */
private val decryptedStrings: Array<String?> = arrayOfNulls(18)

// Each segment is a sequence of chunks; every chunk after the first is prefixed by its length
private fun decodeStringTable(): Array<String?> {
  // The segments together must yield at most 18 chunks, or the index runs past the table.
  val table = arrayOfNulls<String>(18)
  var index = 0
  // Each Triple holds the segment data, the length of its first chunk and a segment key that is
  // combined with the positional keys.
  for ((data, firstLength, segmentKey) in listOf(Triple("", 6, 15), Triple("", 16, 2))) {
    var position = 0
    var length = firstLength
    while (true) {
      // The mask repeats every 7 characters and restarts for each chunk. For example, at i = 8 it
      // uses key index 1 (21), and with segment key 15 the mask is 15 xor 21 = 26.
      val chars = data.substring(position, position + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (segmentKey xor STRING_TABLE_XOR_KEYS[i % 7])).toChar()
      }
      // Interning makes equal entries share one instance.
      table[index++] = String(chars).intern()
      position += length
      // After each chunk, the next character gives the length of the following chunk and is
      // skipped; the loop stops once position reaches or passes the end.
      if (position >= data.length) break
      length = data[position].code
      position++
    }
  }
  return table
}

private fun decryptString(index: Int, seed: Int, key: Int): String {
  // The slot must fall within 0..17, or the array lookups below throw.
  val slot = (index xor key xor 0xfffff3a2.toInt()) and 0xffff
  // Each slot is decoded at most once; later calls return the cached string.
  decryptedStrings[slot]?.let { return it }
  val chars = ENCRYPTED_STRINGS[slot]!!.toCharArray()
  // The offset is chosen by the low byte of the entry's first character.
  val offset = DECRYPTION_OFFSETS[chars[0].code and 0xff]
  val mixed = seed xor key
  // The even and odd keys come from the low and second bytes of seed xor key, minus the offset,
  // wrapped into 0..255. For example, a byte of 10 with an offset of 30 gives -20, which becomes
  // 236.
  var evenKey = (mixed and 0xff) - offset
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - offset
  if (oddKey < 0) {
    oddKey += 256
  }
  // Even and odd positions each use their own running key. After each character, the key is
  // rotated and mixed with that decoded character, so characters must be processed in order. For
  // example, evenKey 8 with decoded 'A' (65) gives (1 or 256) xor 65 = 320, and masked to 0xff
  // that is 64.
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code and 0xff
    } else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code and 0xff
    }
  }
  val result = String(chars).intern()
  decryptedStrings[slot] = result
  return result
}

/**
 * Every id is routed through getIdFrom. The buildId argument is supplied by the caller rather than
 * read from the event.
 */
fun BuildEvent.toProtocolModel(
  project: Project,
  buildId : Any,
  consoleTextControlId: TextControlId? = null
): BuildEventModel {
  // The first matching branch wins, so the build-level StartBuildEvent and FinishBuildEvent
  // branches sit before the general StartEvent and FinishEvent ones. Any other event becomes a
  // plain model. Only MessageEvent forces a non-null parent: a missing parent becomes 0 and is
  // logged, while the other branches send a null parent.
  return when (this) {
    is StartBuildEvent -> StartBuildEventModel(
      buildDescriptor = buildDescriptor.toProtocolModel(project),
      consoleTextControlId = consoleTextControlId,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = parentId?.let { project.getIdFrom(it) },
      eventTime = eventTime,
      eventMessage = message
    )
    is StartEvent -> StartEventModel(
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = parentId?.let { project.getIdFrom(it) },
      eventTime = eventTime,
      eventMessage = message
    )
    is FinishBuildEvent -> FinishBuildEventModel(
      result = result.toProtocolModel(),
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = parentId?.let { project.getIdFrom(it) },
      eventTime = eventTime,
      eventMessage = message
    )
    is FinishEvent -> FinishEventModel(
      result = result.toProtocolModel(),
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = parentId?.let { project.getIdFrom(it) },
      eventTime = eventTime,
      eventMessage = message
    )
    is MessageEvent -> MessageEventModel(
      kind = kind.toProtocolModel(),
      group = group,
      navigatable = getNavigatable(project)?.toProtocolModel(),
      detailedMessage = result.details,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = project.getIdFrom(logIfNull(parentId, 0)),
      eventTime = eventTime,
      eventMessage = message
    )
    is OutputBuildEvent -> OutputBuildEventModel(
      isStdOut = isStdOut,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = parentId?.let { project.getIdFrom(it) },
      eventTime = eventTime,
      eventMessage = message
    )
    is ProgressBuildEvent -> ProgressBuildEventModel(
      total = total,
      progress = progress,
      unit = unit,
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = parentId?.let { project.getIdFrom(it) },
      eventTime = eventTime,
      eventMessage = message
    )
    else -> PlainBuildEventModel(
      buildId = project.getIdFrom(buildId),
      eventId = project.getIdFrom(id),
      eventParentId = parentId?.let { project.getIdFrom(it) },
      eventTime = eventTime,
      eventMessage = message
    )
  }
}

/**
 * The service is looked up on each call, and the given object is handed to it to get the Long sent
 * over the protocol.
 */
private fun Project.getIdFrom(clientEntityId: Any): Long {
  return service<ThreadSafeIdHolder>().getId(clientEntityId)
}

/**
 * Only file navigatables that have a descriptor yield a position; anything else gives null, and
 * the line and column are copied unchanged.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? {
  return if (this is FileNavigatable) {
    fileDescriptor?.let {
      FilePositionModel(
        filePath = it.file.path,
        line = it.line,
        column = it.column
      )
    }
  } else null
}

/**
 * The when has no else branch, so it must cover every Kind constant to compile.
 */
private fun com.intellij.build.events.MessageEvent.Kind.toProtocolModel(): MessageEventKind = when (this) {
  com.intellij.build.events.MessageEvent.Kind.ERROR -> MessageEventKind.Error
  com.intellij.build.events.MessageEvent.Kind.WARNING -> MessageEventKind.Warning
  com.intellij.build.events.MessageEvent.Kind.INFO -> MessageEventKind.Info
  com.intellij.build.events.MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
  com.intellij.build.events.MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
}

/**
 * Results that are not success, failure or skipped map to Other.
 */
private fun EventResult.toProtocolModel(): BuildResultKindModel = when (this) {
  is SuccessResult -> BuildResultKindModel.Success
  is FailureResult -> BuildResultKindModel.Failure
  is SkippedResult -> BuildResultKindModel.Skipped
  else -> BuildResultKindModel.Other
}

/**
 * The three tool-window flags exist only on DefaultBuildDescriptor; for other descriptors they are
 * sent as null.
 */
private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
  val defaultBuildDescriptor = this as? DefaultBuildDescriptor

  return BuildDescriptorModel(
    buildId = project.getIdFrom(id),
    title = title,
    workingDir = workingDir,
    startTime = startTime,
    activateToolWindowWhenAdded = defaultBuildDescriptor?.isActivateToolWindowWhenAdded,
    activateToolWindowWhenFailed = defaultBuildDescriptor?.isActivateToolWindowWhenFailed,
    isAutoFocusContent = defaultBuildDescriptor?.isAutoFocusContent
  )
}

/**
 * On null, logs an error under the BuildHost logger and returns the default. The message is
 * decoded only on this path and then served from the cache.
 */
private fun <T> logIfNull(value: T?, defaultValue: T): T {
  return if (value != null) {
    value
  } else {
    Logger.getInstance(BuildHost::class.java).error(
      decryptString(-1564713660 - -15671, -1564713660 - -41342, 53233389365704L.toInt())
    )
    defaultValue
  }
}
