/*
 * Represents one file of the thin-client file system whose metadata arrives later as
 * RdFileProperties and whose bytes are read through the owning ThinClientVirtualFileSystem. Most
 * getters wait for properties to appear and give up after a timeout. updateProperties is the only
 * path that replaces them; when the name or writability changes, it publishes VFS change events
 * around the swap inside a write action. Contents come first from the current properties, then
 * once from the bytes captured at construction, and only then from the file system's stream. Log
 * and message texts are rebuilt at run time from a packed string table held in the companion
 * object.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.SpinWait

import java.io.InputStream
import java.io.OutputStream
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Virtual file of [ThinClientVirtualFileSystem].
 *
 * Once created, its properties are changed only by [updateProperties].
 *
 * @see [tryGetProperties]
 */
class ThinClientVirtualFile(
  private val vfs : ThinClientVirtualFileSystem,
  override val fileId : RdFileId,
  fileProperties : RdFileProperties? = null
) : VirtualFile(), IProtocolVirtualFile, EditorHistoryManager.IncludeInEditorHistoryFile, VirtualFileWithAssignedFileType {
  companion object {
    /**
     * Filled once when the class loads; decryptString reads a slot and the decoded result is
     * cached in decodedStrings.
     */
    private val encryptedStrings : Array<String?> = unpackStrings()
    /**
     * Cache of decoded texts, indexed like encryptedStrings; a null slot means that entry has not
     * been decoded yet.
     */
    private val decodedStrings : Array<String?> = arrayOfNulls(37)
    private val LOG = Logger.getInstance(ThinClientVirtualFile::class.java)
    /**
     * Milliseconds that getters wait for properties before logging an error and, through
     * properties, throwing.
     */
    private const val TIMEOUT = 3000L
    /**
     * Shorter wait used only by getAssignedFileType, which has a fallback type and need not fail.
     */
    private const val FAST_TIMEOUT = 500L

    /**
     * Fills the string table from two length-prefixed, XOR-masked segments.
     */
    private fun unpackStrings() : Array<String?> {
      val result = arrayOfNulls<String>(37)
      // The second segment starts writing at the slot after the last one the first segment filled,
      // so both share one 37-slot array.
      val count = unpackSegment("", 3, 55, result, 0)
      unpackSegment("", 18, 71, result, count)
      return result
    }

    /**
     * Walks data as runs: the first run has firstLength chars, and each later run is preceded by
     * one char whose code gives its length. Returns the next free slot in target.
     */
    private fun unpackSegment(data: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int) : Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // The per-char key cycles with period 7 over the position inside the run, not over the
          // position in data.
          val segmentKey = when (index % 7) {
            0 -> 106; 1 -> 94; 2 -> 85; 3 -> 39; 4 -> 29; 5 -> 28
            else -> 25
          }
          chars[index] = (chars[index].code xor (mask xor segmentKey)).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // Stops once the runs have consumed all of data; otherwise the char at position is the
        // next length prefix, skipped by position++.
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    /**
     * Decodes one table entry on first use and caches it, so the same selector and key always give
     * the same interned String.
     */
    private fun decryptString(selector: Int, seed: Int, key: Int) : String {
      // The low 16 bits of selector xor key xor 0x6bb7 pick the slot; callers pass the per-method
      // stringKey as key.
      val index = (selector xor key xor 0x6bb7) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the entry's first char selects a shift from this 256-entry table.
      val shift = when (chars[0].code and 0xff) {
        0 -> 211; 1 -> 117; 2 -> 107; 3 -> 83; 4 -> 55; 5 -> 169; 6 -> 37; 7 -> 114
        8 -> 203; 9 -> 4; 10 -> 92; 11 -> 251; 12 -> 97; 13 -> 219; 14 -> 22; 15 -> 249
        16 -> 232; 17 -> 168; 18 -> 122; 19 -> 138; 20 -> 59; 21 -> 12; 22 -> 124; 23 -> 108
        24 -> 248; 25 -> 75; 26 -> 243; 27 -> 8; 28 -> 57; 29 -> 61; 30 -> 175; 31 -> 6
        32 -> 183; 33 -> 46; 34 -> 54; 35 -> 66; 36 -> 220; 37 -> 29; 38 -> 176; 39 -> 158
        40 -> 207; 41 -> 155; 42 -> 170; 43 -> 144; 44 -> 173; 45 -> 10; 46 -> 132; 47 -> 69
        48 -> 27; 49 -> 82; 50 -> 130; 51 -> 151; 52 -> 161; 53 -> 166; 54 -> 90; 55 -> 160
        56 -> 152; 57 -> 49; 58 -> 167; 59 -> 187; 60 -> 15; 61 -> 223; 62 -> 20; 63 -> 94
        64 -> 62; 65 -> 214; 66 -> 236; 67 -> 129; 68 -> 1; 69 -> 43; 70 -> 227; 71 -> 11
        72 -> 80; 73 -> 115; 74 -> 123; 75 -> 233; 76 -> 71; 77 -> 7; 78 -> 225; 79 -> 19
        80 -> 77; 81 -> 252; 82 -> 100; 83 -> 39; 84 -> 131; 85 -> 101; 86 -> 196; 87 -> 145
        88 -> 195; 89 -> 228; 90 -> 99; 91 -> 31; 92 -> 52; 93 -> 218; 94 -> 25; 95 -> 93
        96 -> 73; 97 -> 87; 98 -> 255; 99 -> 70; 100 -> 127; 101 -> 38; 102 -> 172; 103 -> 26
        104 -> 86; 105 -> 162; 106 -> 164; 107 -> 81; 108 -> 120; 109 -> 238; 110 -> 188; 111 -> 141
        112 -> 154; 113 -> 202; 114 -> 51; 115 -> 179; 116 -> 13; 117 -> 231; 118 -> 213; 119 -> 91
        120 -> 125; 121 -> 111; 122 -> 143; 123 -> 148; 124 -> 126; 125 -> 53; 126 -> 198; 127 -> 204
        128 -> 146; 129 -> 199; 130 -> 78; 131 -> 174; 132 -> 235; 133 -> 0; 134 -> 163; 135 -> 98
        136 -> 153; 137 -> 63; 138 -> 201; 139 -> 149; 140 -> 247; 141 -> 3; 142 -> 105; 143 -> 23
        144 -> 48; 145 -> 239; 146 -> 2; 147 -> 47; 148 -> 191; 149 -> 14; 150 -> 180; 151 -> 96
        152 -> 16; 153 -> 17; 154 -> 192; 155 -> 200; 156 -> 134; 157 -> 165; 158 -> 150; 159 -> 24
        160 -> 128; 161 -> 102; 162 -> 226; 163 -> 58; 164 -> 65; 165 -> 240; 166 -> 246; 167 -> 95
        168 -> 121; 169 -> 224; 170 -> 222; 171 -> 50; 172 -> 21; 173 -> 74; 174 -> 18; 175 -> 139
        176 -> 245; 177 -> 182; 178 -> 253; 179 -> 159; 180 -> 9; 181 -> 113; 182 -> 33; 183 -> 40
        184 -> 229; 185 -> 189; 186 -> 30; 187 -> 193; 188 -> 36; 189 -> 184; 190 -> 194; 191 -> 237
        192 -> 110; 193 -> 181; 194 -> 79; 195 -> 216; 196 -> 210; 197 -> 186; 198 -> 212; 199 -> 85
        200 -> 254; 201 -> 84; 202 -> 147; 203 -> 64; 204 -> 142; 205 -> 60; 206 -> 34; 207 -> 156
        208 -> 230; 209 -> 206; 210 -> 56; 211 -> 209; 212 -> 112; 213 -> 119; 214 -> 140; 215 -> 136
        216 -> 190; 217 -> 88; 218 -> 35; 219 -> 135; 220 -> 41; 221 -> 106; 222 -> 250; 223 -> 44
        224 -> 76; 225 -> 104; 226 -> 67; 227 -> 217; 228 -> 28; 229 -> 32; 230 -> 177; 231 -> 185
        232 -> 133; 233 -> 171; 234 -> 205; 235 -> 89; 236 -> 109; 237 -> 137; 238 -> 68; 239 -> 242
        240 -> 72; 241 -> 42; 242 -> 5; 243 -> 244; 244 -> 116; 245 -> 221; 246 -> 118; 247 -> 178
        248 -> 103; 249 -> 241; 250 -> 45; 251 -> 234; 252 -> 208; 253 -> 197; 254 -> 157
        else -> 215
      }
      // Two starting masks come from seed xor key: its low byte feeds the even positions and its
      // second byte the odd ones, each minus shift and wrapped into 0..255. For example a low byte
      // of 10 and a shift of 20 give -10, then 246.
      val mixed = seed xor key
      var evenMask = (mixed and 0xff) - shift
      if (evenMask < 0) evenMask += 256
      var oddMask = ((mixed and 0xffff) ushr 8) - shift
      if (oddMask < 0) oddMask += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenMask).toChar()
          // After each char the mask is rotated right by 3 bits within a byte and xored with the
          // decoded char, so each later char depends on all earlier ones of the same parity. For
          // example 0x81 rotates to 0x30 before the xor.
          evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddMask).toChar()
          oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }

  /**
   * Null until the first properties arrive; it is written only by internalUpdateProperties and
   * polled by tryGetProperties from other threads.
   */
  @Volatile
  private var fileProperties : RdFileProperties? = fileProperties

  /**
   * True until the first internalUpdateProperties call, so a new file counts as valid before the
   * server has said anything about it.
   */
  @Volatile
  private var initialIsValid : Boolean = true

  /**
   * Holds the content given at construction until contentsToByteArray takes it; getAndSet(null)
   * hands it out at most once.
   */
  @Volatile
  private var initialContent : AtomicReference<ByteArray?> = AtomicReference(fileProperties?.content)

  /**
   * Tries to get actual properties.
   * If there is no properties available in [timeout] then `null` is returned
   */
  private fun tryGetProperties(timeout: Long = TIMEOUT) : RdFileProperties? {
    val stringKey = 88929416577724L.toInt()
    // Busy-waits, not bound to any lifetime, until another thread stores properties or timeout
    // milliseconds pass.
    SpinWait.spinUntil(Lifetime.Eternal, Duration.ofMillis(timeout)) { fileProperties != null }
    val properties = fileProperties
    // A timeout is logged as an error with the wait and the fileId, but the caller still receives
    // null.
    if (properties == null) {
      LOG.error(decryptString(2118746550 - 6318, 2118746550 - 2720, stringKey) + timeout
                + decryptString(2118746550 - 6311, -2118746550 + 14228, stringKey) + fileId)
    }
    return properties
  }

  /**
   * Unlike tryGetProperties, a timeout here throws, so getName, getPath, getUrl, getLength and
   * isWritable may block up to TIMEOUT and then fail.
   */
  private val properties : RdFileProperties
    get() {
      val stringKey = 61973407395171L.toInt()
      tryGetProperties(TIMEOUT)?.let { return it }
      throw RuntimeException(decryptString(1324200210 + 54719, -1324200210 - 54440, stringKey) + fileId)
    }

  /**
   * Assigns properties without events; callers decide whether VFS listeners must be told.
   */
  private fun internalUpdateProperties(ft: RdFileProperties?) {
    val stringKey = 122677139716735L.toInt()
    if (LOG.isTraceEnabled) LOG.trace(decryptString(-11140950 - 11996, 11140950 + 20231, stringKey) + fileId
                                      + decryptString(-11140950 - 11995, 11140950 + 24215, stringKey) + ft
                                      + decryptString(-11140950 - 12010, -11140950 - 10602, stringKey) + fileProperties)
    fileProperties = ft
    // Sets the FORBID_TAB_SPLIT flag to true only when splitting is forbidden; any other case,
    // including null properties, stores null and clears it.
    putUserData(SplitAction.FORBID_TAB_SPLIT, if (ft?.isSplitForbidden == true) true else null)
    // From now on isValid follows the stored properties instead of reporting true.
    initialIsValid = false
  }

  /**
   * Synchronized so two updates cannot interleave between collecting events against the old
   * properties and storing the new ones.
   */
  @Synchronized
  internal fun updateProperties(ft : RdFileProperties?) {
    val stringKey = 104677040594108L.toInt()
    val messageBus = getApplication().messageBus
    val syncPublisher = messageBus.syncPublisher(VirtualFileManager.VFS_CHANGES)
    // Events must be built before the assignment because they compare against the current
    // fileProperties.
    val afterEvents = collectPropertyChangeEvents(ft)
    // No name or writability change means no listener needs notifying, so the swap happens on the
    // calling thread without a write action.
    if (afterEvents.isEmpty()) {
      internalUpdateProperties(ft)
      return
    }
    if (LOG.isTraceEnabled) do {
      LOG.trace(decryptString(97647150 + 31955, -97647150 - 21795, stringKey) + fileId
                + decryptString(97647150 + 31954, -97647150 - 5896, stringKey) + ft)
    } while (false)
    // Switches to the UI thread and blocks until done, because a write action is required and
    // listeners expect before and after to wrap the change.
    UIUtil.invokeAndWaitIfNeeded(Runnable {
      val innerKey = 122064553915312L.toInt()
      if (LOG.isTraceEnabled) do {
        LOG.trace(decryptString(1583325600 + 46725, 1583325600 + 39397, innerKey) + fileId
                  + decryptString(1583325600 + 46724, -1583325600 - 38512, innerKey) + ft)
      } while (false)
      getApplication().runWriteAction {
        syncPublisher.before(afterEvents)
        internalUpdateProperties(ft)
        syncPublisher.after(afterEvents)
      }
    })
  }

  /**
   * Returns an unmodifiable list of at most two events, one for a name change and one for a
   * writability change. If either the old or the new properties are null it returns an empty list,
   * so the first assignment and a reset to null never fire events.
   */
  private fun collectPropertyChangeEvents(ft: RdFileProperties?) : List<VFilePropertyChangeEvent> {
    val stringKey = 78228633715023L.toInt()
    val old = fileProperties ?: return emptyList()
    val new = ft ?: return emptyList()

    val result = mutableListOf<VFilePropertyChangeEvent>()
    if (old.name != new.name) {
      LOG.debug {
        decryptString(99351060 + 61664, 99351060 + 39222, stringKey) + url +
        decryptString(99351060 + 61665, -99351060 - 51140, stringKey) + old.name +
        decryptString(99351060 + 61666, -99351060 - 37832, stringKey) + new.name
      }

      result += VFilePropertyChangeEvent(null, this, decryptString(99351060 + 61667, -99351060 - 46964, stringKey),
                                         old.name, new.name)
    }
    if (old.isWritable != new.isWritable) {
      LOG.debug {
        decryptString(99351060 + 61652, -99351060 - 57180, stringKey) + url +
        decryptString(99351060 + 61653, -99351060 - 59970, stringKey) + old.isWritable +
        decryptString(99351060 + 61654, 99351060 + 55100, stringKey) + new.isWritable
      }

      result += VFilePropertyChangeEvent(null, this, decryptString(99351060 + 61655, -99351060 - 43893, stringKey),
                                         old.isWritable, new.isWritable)
    }
    return Collections.unmodifiableList(result)
  }

  override fun getName(): String = properties.name

  override fun getFileSystem(): ThinClientVirtualFileSystem = vfs

  override fun getPath(): String = properties.path

  override fun getUrl(): String = VirtualFileManager.constructUrl(vfs.getProtocol(), properties.path)

  /**
   * Waits only FAST_TIMEOUT; ThinClientFileType.INSTANCE is returned when properties are absent,
   * carry no file type, or fromModel cannot map it.
   */
  override fun getAssignedFileType() : FileType {
    val fileType = tryGetProperties(FAST_TIMEOUT)?.fileType ?: return ThinClientFileType.INSTANCE
    return fromModel(fileType) ?: ThinClientFileType.INSTANCE
  }

  override fun contentsToByteArray(): ByteArray {
    val stringKey = 30451423805765L.toInt()
    // Order matters: current properties win, then the one-time initial content, and only then a
    // logged warning with a stack trace and a full read via getInputStream.
    fileProperties?.content?.let { return it }
    initialContent.getAndSet(null)?.let { return it }
    LOG.warn(decryptString(105642420 + 61744, -105642420 - 56982, stringKey), Throwable())
    return inputStream.readAllBytes()
  }

  override fun getLength(): Long = properties.length

  override fun isWritable(): Boolean = properties.isWritable

  override fun isDirectory(): Boolean = false

  /**
   * Returns true until the first update; afterwards it returns false if the update stored null,
   * otherwise the server-reported flag.
   */
  override fun isValid(): Boolean {
    if (initialIsValid) return true
    return fileProperties?.isValid ?: false
  }

  override fun getParent(): Nothing? = null

  override fun getChildren(): Array<VirtualFile?> = emptyArray()

  /**
   * Uses the cached document's stamp, so it is 0 whenever no document is loaded for this file.
   */
  override fun getModificationStamp(): Long {
    val document = FileDocumentManager.getInstance().getCachedDocument(this)
    return document?.modificationStamp ?: 0
  }

  override fun getTimeStamp(): Long {
    return 0
  }

  /**
   * Does nothing: changes arrive only through updateProperties.
   */
  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {}

  /**
   * Rename is not performed; it only logs a warning via invalidOperation.
   */
  override fun rename(requestor: Any, newName: String) {
    val stringKey = 72876352407286L.toInt()
    invalidOperation(decryptString(-652597530 - 47499, 652597530 + 44171, stringKey))
  }

  override fun getInputStream(): InputStream {
    return vfs.getInputStream(fileId)
  }

  /**
   * Writing through a stream is never supported and always throws.
   */
  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream {
    throw UnsupportedOperationException()
  }

  /**
   * Content is not changed; only a warning naming the action is logged.
   */
  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) {
    val stringKey = 79252191887689L.toInt()
    invalidOperation(decryptString(1455401280 - 65118, 1455270210 + 62408, stringKey))
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long, requestor: Any?) {
    val stringKey = 1410652734210L.toInt()
    invalidOperation(decryptString(1903529610 - 42463, -1903398540 - 62742, stringKey))
  }

  /**
   * Calls getPath, so logging a rejected operation can itself wait for properties and throw if
   * they never arrive.
   */
  private fun invalidOperation(action: String) {
    val stringKey = 72670629351722L.toInt()
    val path = getPath()
    LOG.warn(decryptString(-217314060 + 11662, -217314060 + 25204, stringKey) + action
             + decryptString(-217314060 + 11721, 217314060 - 8143, stringKey) + path)
  }

  override fun toString(): String {
    val stringKey = 99704373713795L.toInt()
    // Prefixes presentableUrl, which is derived from the path, so toString can also block while
    // properties are missing.
    return decryptString(1002947640 - 21539, -1002947640 + 35176, stringKey) + presentableUrl
  }
}
