/*
 * Runs once per IDE process when a project opens: it fetches three settings via reflectively
 * resolved methods, then either listens on a port or writes a session join link to a file. The
 * join-link path waits for the lobby server configuration to finish loading, accepts only a Public
 * configuration, requests a link through Flags and writes it to the file. Every text literal is
 * fetched from the companion's encrypted table through decrypt. Any throwable is caught and
 * logged, so a failure never propagates into project opening.
 */
package com.intellij.cwm.plugin.internal

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.licensing.Flags
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.LicensingReflection
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.exists
import kotlin.io.path.writeText

/**
 * Registered as a ProjectActivity, so execute runs in a coroutine after a project opens; all state
 * lives in the companion and is shared by every instance.
 */
class RdServerOnProjectOpen : ProjectActivity {
  override suspend fun execute(project: Project) {
    // The Long key is passed whole to resolveMethod, while its truncation to Int is the key for
    // every decrypt call in this method.
    val key = 115178472391013L
    val stringKey = key.toInt()
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // getAndSet flips the shared flag before any further work, so only the first qualifying
      // project open in the process gets past here. A later failure does not reset it.
      if (initiatedListening.getAndSet(true)) return
      // Pushes the IDE-backed logger factory onto the rd Statics stack, so rd framework logging
      // after this point goes through the IDE logger.
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // the settings below are read through a method resolved by reflection
      val portArguments = LicensingReflection.packArguments(decrypt(334397722, -334403599, stringKey))
      val portMethod = LicensingReflection.resolveMethod(-4567942188539095396L, key)
      val portValue = try {
        // The method is invoked statically (null receiver), and its result is cast to a nullable
        // String, so an absent setting yields null.
        portMethod.invoke(null, *portArguments) as String?
      }
      catch (e: InvocationTargetException) {
        // Unwrapping the reflective wrapper makes the outer catch log the real cause instead of an
        // InvocationTargetException.
        throw e.targetException
      }
      // A missing or non-numeric value becomes null, and then no port listening happens.
      val port = portValue?.toIntOrNull()

      val interfaceArguments = LicensingReflection.packArguments(decrypt(334397723, 334422258, stringKey))
      val interfaceMethod = LicensingReflection.resolveMethod(-4567942188539095396L, key)
      val interfaceId = try {
        interfaceMethod.invoke(null, *interfaceArguments) as String?
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }

      val fileArguments = LicensingReflection.packArguments(decrypt(334397720, -334401561, stringKey))
      val fileMethod = LicensingReflection.resolveMethod(-4567942188539095396L, key)
      val fileValue = try {
        fileMethod.invoke(null, *fileArguments) as String?
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      // A relative path is made absolute against the process working directory, which also gives
      // it a parent for the temp file below.
      val file = fileValue?.let { Path.of(it).toAbsolutePath() }

      // listening on a port and writing a join link file exclude each other
      if (port != null && file != null) error(decrypt(334397721, 334419088, stringKey))

      if (port != null) {
        logger.info(decrypt(334397726, 334420124, stringKey) + port + decrypt(334397727, 334420533, stringKey) + interfaceId)
        // When no interface id was supplied, a fixed fallback string from the table is used.
        Flags.Companion.getInstance(project).listen(interfaceId ?: decrypt(334397724, 334398808, stringKey), port)
      }

      // Without a file setting the work ends here; port listening, if any, was already started
      // above.
      if (file == null) return
      logger.info(decrypt(334397725, 334416515, stringKey) + file)

      if (file.exists()) {
        logger.info(file.toString() + decrypt(334397714, -334426654, stringKey))
        // The temporary file is created in the same directory, so the move below stays on one file
        // system.
        val backupFile = Files.createTempFile(file.parent, "", decrypt(334397715, 334423701, stringKey))
        val backupFileAbsolute = backupFile.toAbsolutePath()
        // The existing file is moved aside and then deleted, so the path no longer exists before
        // the new link is written.
        Files.move(file, backupFileAbsolute, StandardCopyOption.REPLACE_EXISTING)
        logger.info(decrypt(334397718, -334426026, stringKey) + file + decrypt(334397719, 334422529, stringKey) + backupFileAbsolute)
        Files.delete(backupFileAbsolute)
        logger.info(decrypt(334397716, -334424078, stringKey) + backupFileAbsolute)
      }

      val settingsClass = CodeWithMeSystemSettings::class.java
      // getService returns null when the service is unavailable; the exception message then names
      // the class, its class loader and the current client id.
      val codeWithMeSystemSettings = ApplicationManager.getApplication().getService(settingsClass)
        ?: throw RuntimeException(decrypt(334397717, -334421759, stringKey) + settingsClass.name +
                                  decrypt(334397706, 334424084, stringKey) + settingsClass.classLoader +
                                  decrypt(334397707, -334414421, stringKey) + ClientId.currentOrNull + ')')

      // first suspends the coroutine until the configuration flow emits something other than
      // Loading, so the when below sees Loading only if that filter is changed.
      val currentLobbyServerConfiguration = codeWithMeSystemSettings.currentConfig.first { it !is LobbyServerConfiguration.Loading }

      // Only a Public configuration produces a URL; Disabled, Enterprise and Loading each throw
      // into the outer catch.
      val sessionUrl: URI = when (currentLobbyServerConfiguration) {
        LobbyServerConfiguration.Disabled -> error(decrypt(334397704, 334406871, stringKey))
        is LobbyServerConfiguration.Enterprise -> error(decrypt(334397705, 334400725, stringKey))
        is LobbyServerConfiguration.Public -> {
          val editableInfo = currentLobbyServerConfiguration.url
          // The lobby URL is rewritten only when it is editable and still equals the default.
          if (editableInfo.isEditable && currentLobbyServerConfiguration.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            logger.error(decrypt(334397710, 334418187, stringKey))
            val settingsServiceClass = CodeWithMeSystemSettings::class.java
            val settings = ApplicationManager.getApplication().getService(settingsServiceClass)
              ?: throw RuntimeException(decrypt(334397711, -334411588, stringKey) + settingsServiceClass.name +
                                        decrypt(334397708, 334415156, stringKey) + settingsServiceClass.classLoader +
                                        decrypt(334397709, 334397833, stringKey) + ClientId.currentOrNull + ')')
            // This writes to the persisted settings only; the configuration already captured
            // above, and logged on the next line, is not replaced.
            settings.setLobbyUrlToPropertiesComponent(URL(decrypt(334397698, 334407748, stringKey)))
          }
          logger.info(decrypt(334397696, 334415040, stringKey) + currentLobbyServerConfiguration.url.serverURL)

          val sessionUrlFuture = Flags.Companion.getInstance(project).requestJoinLink().toCompletableFuture()
          // The get blocks the coroutine's thread for up to one minute; a timeout or failed
          // request throws into the outer catch, and no file is written.
          sessionUrlFuture.get(1, TimeUnit.MINUTES)
        }
        LobbyServerConfiguration.Loading -> error(decrypt(334397699, 334404033, stringKey))
      }

      logger.info(decrypt(334397697, -334410300, stringKey) + sessionUrl + decrypt(334397702, 334425623, stringKey) + file)

      // writeText creates or overwrites the file with the URL as text.
      file.writeText(sessionUrl.toString())
      logger.info(decrypt(334397700, 334425051, stringKey) + sessionUrl + decrypt(334397701, -334414946, stringKey) + file)
    }
    catch (t: Throwable) {
      // Any throwable, including failures from reflection, services and file I/O, is logged here,
      // and execute then returns normally.
      Logger.getInstance(javaClass).error(decrypt(334397752, -334401715, stringKey) + t.message, t)
    }
  }

  companion object {
    /**
     * Companion properties initialize in declaration order, so this table and the cache below must
     * stay above the fields that call decrypt during initialization.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()

    /**
     * The cache has one slot per table entry; both arrays have 38 slots.
     */
    private val decryptedStrings = arrayOfNulls<String>(38)

    /**
     * JvmField exposes the value as a plain static field to Java callers.
     */
    @JvmField
    val listenOnProjectOpenPortProperty: String = decrypt(1852043711, -1852032680, 60569480835555L.toInt())

    @JvmField
    val listenOnInterfaceProperty: String = decrypt(1852043704, 1852032201, 60569480835555L.toInt())

    private val createSessionJoinLinkFileOnProjectOpenProperty: String = decrypt(1852043705, -1852033990, 60569480835555L.toInt())

    private val logger = Logger.getInstance(RdServerOnProjectOpen::class.java)

    /**
     * Shared by every project, so the guard in execute is process-wide.
     */
    private val initiatedListening = AtomicBoolean(false)

    // Builds the encrypted string table from two packed blocks; the first chunk of a block has a fixed length,
    // every following chunk is preceded by a char holding its length.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(38)
      var count = 0
      // Each Triple is a packed block, the XOR key for that block and the length of its first
      // chunk.
      for ((packed, blockKey, firstLength) in listOf(Triple("", 46, 43), Triple("", 90, 28))) {
        var offset = 0
        var chunkLength = firstLength
        while (true) {
          val chars = packed.substring(offset, offset + chunkLength).toCharArray()
          for (j in chars.indices) {
            // The mask cycles with the position in the chunk modulo 7. For example, position 9
            // gives 9 % 7 = 2, mask 22, and with block key 46 the XOR applied is 46 xor 22 = 56.
            val mask = when (j % 7) {
              0 -> 47
              1 -> 83
              2 -> 22
              3 -> 112
              4 -> 79
              5 -> 69
              else -> 79
            }
            chars[j] = (chars[j].code xor (blockKey xor mask)).toChar()
          }
          // Entries are stored in unpacking order, so their position in the array is the index
          // decrypt computes.
          strings[count++] = String(chars).intern()
          offset += chunkLength
          if (offset >= packed.length) break
          // The char after a chunk holds the next chunk's length; offset then skips past it to the
          // chunk's first char.
          chunkLength = packed[offset].code
          offset++
        }
      }
      return strings
    }

    // Decrypts an entry of the string table on first use and caches the result.
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // The index has to land in 0..37. Otherwise the array access throws.
      val index = (id xor key xor 0x407f) and 0xffff
      // A cached value skips all work, so each entry is decoded at most once.
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the entry's first char selects a shift from a 256-way table; only 255
      // falls through to else.
      val shift = when (chars[0].code and 0xff) {
        0 -> 49; 1 -> 132; 2 -> 105; 3 -> 7; 4 -> 120; 5 -> 113; 6 -> 228; 7 -> 183
        8 -> 172; 9 -> 210; 10 -> 24; 11 -> 207; 12 -> 77; 13 -> 167; 14 -> 116; 15 -> 83
        16 -> 221; 17 -> 91; 18 -> 97; 19 -> 88; 20 -> 169; 21 -> 159; 22 -> 230; 23 -> 232
        24 -> 44; 25 -> 190; 26 -> 242; 27 -> 12; 28 -> 135; 29 -> 79; 30 -> 240; 31 -> 154
        32 -> 150; 33 -> 92; 34 -> 41; 35 -> 1; 36 -> 202; 37 -> 138; 38 -> 160; 39 -> 3
        40 -> 151; 41 -> 126; 42 -> 142; 43 -> 226; 44 -> 53; 45 -> 87; 46 -> 136; 47 -> 158
        48 -> 21; 49 -> 133; 50 -> 46; 51 -> 107; 52 -> 128; 53 -> 236; 54 -> 241; 55 -> 212
        56 -> 10; 57 -> 34; 58 -> 248; 59 -> 70; 60 -> 235; 61 -> 85; 62 -> 189; 63 -> 233
        64 -> 204; 65 -> 124; 66 -> 102; 67 -> 101; 68 -> 237; 69 -> 36; 70 -> 134; 71 -> 198
        72 -> 60; 73 -> 6; 74 -> 244; 75 -> 253; 76 -> 98; 77 -> 199; 78 -> 51; 79 -> 157
        80 -> 99; 81 -> 161; 82 -> 117; 83 -> 249; 84 -> 123; 85 -> 84; 86 -> 139; 87 -> 111
        88 -> 209; 89 -> 5; 90 -> 25; 91 -> 94; 92 -> 192; 93 -> 165; 94 -> 118; 95 -> 67
        96 -> 103; 97 -> 186; 98 -> 16; 99 -> 163; 100 -> 45; 101 -> 144; 102 -> 19; 103 -> 213
        104 -> 156; 105 -> 57; 106 -> 11; 107 -> 119; 108 -> 9; 109 -> 31; 110 -> 219; 111 -> 224
        112 -> 181; 113 -> 155; 114 -> 246; 115 -> 148; 116 -> 145; 117 -> 66; 118 -> 215; 119 -> 2
        120 -> 149; 121 -> 125; 122 -> 254; 123 -> 106; 124 -> 187; 125 -> 234; 126 -> 0; 127 -> 193
        128 -> 170; 129 -> 205; 130 -> 168; 131 -> 43; 132 -> 56; 133 -> 238; 134 -> 68; 135 -> 100
        136 -> 208; 137 -> 26; 138 -> 179; 139 -> 17; 140 -> 75; 141 -> 162; 142 -> 62; 143 -> 200
        144 -> 114; 145 -> 147; 146 -> 58; 147 -> 191; 148 -> 225; 149 -> 130; 150 -> 14; 151 -> 222
        152 -> 166; 153 -> 140; 154 -> 27; 155 -> 227; 156 -> 22; 157 -> 184; 158 -> 20; 159 -> 247
        160 -> 50; 161 -> 131; 162 -> 218; 163 -> 90; 164 -> 81; 165 -> 146; 166 -> 196; 167 -> 141
        168 -> 239; 169 -> 73; 170 -> 231; 171 -> 180; 172 -> 4; 173 -> 69; 174 -> 48; 175 -> 203
        176 -> 59; 177 -> 143; 178 -> 29; 179 -> 175; 180 -> 30; 181 -> 214; 182 -> 182; 183 -> 54
        184 -> 8; 185 -> 129; 186 -> 86; 187 -> 188; 188 -> 211; 189 -> 206; 190 -> 121; 191 -> 252
        192 -> 37; 193 -> 217; 194 -> 47; 195 -> 52; 196 -> 74; 197 -> 109; 198 -> 78; 199 -> 245
        200 -> 122; 201 -> 108; 202 -> 80; 203 -> 177; 204 -> 76; 205 -> 194; 206 -> 137; 207 -> 152
        208 -> 39; 209 -> 164; 210 -> 64; 211 -> 63; 212 -> 127; 213 -> 32; 214 -> 110; 215 -> 35
        216 -> 195; 217 -> 250; 218 -> 201; 219 -> 185; 220 -> 173; 221 -> 28; 222 -> 23; 223 -> 251
        224 -> 243; 225 -> 38; 226 -> 112; 227 -> 13; 228 -> 96; 229 -> 71; 230 -> 153; 231 -> 18
        232 -> 178; 233 -> 61; 234 -> 255; 235 -> 229; 236 -> 65; 237 -> 216; 238 -> 197; 239 -> 15
        240 -> 33; 241 -> 89; 242 -> 95; 243 -> 176; 244 -> 42; 245 -> 220; 246 -> 72; 247 -> 115
        248 -> 223; 249 -> 40; 250 -> 93; 251 -> 55; 252 -> 104; 253 -> 174; 254 -> 171
        else -> 82
      }
      // The low byte of seed xor key seeds the even positions and the next byte seeds the odd
      // ones. For example, a low byte of 16 with shift 49 gives 16 - 49 = -33, wrapped to 223.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the decoded char, so each
          // char depends on the earlier decoded chars at the same parity. For example, 223 rotates
          // to 251 before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val value = String(chars).intern()
      // Caching the interned result means later calls with the same index return that same string
      // instance.
      decryptedStrings[index] = value
      return value
    }
  }
}
