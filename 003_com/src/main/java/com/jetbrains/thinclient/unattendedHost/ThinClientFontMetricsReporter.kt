/*
 * Reports font metrics to a remote control session so that it can lay out text the way this side
 * measures it. Each metric is a set of advance widths for ASCII code points 0–127, plus one CJK
 * ideograph and one Hangul syllable, keyed by font type, style, size, monitor scale, antialiasing
 * and fractional-metrics mode. The initialize method subscribes to display, look-and-feel,
 * editor-scheme and registry changes. Each of these leads to updateFontMetrics, which pushes a
 * full set of properties and records its keys in sentMetricsKeys. Separately,
 * onMisSizedTextRendering collects keys seen while painting into scheduledMetricsKeys. It flushes
 * them on the next Swing event through sendMetricsIfNotYet, which computes and fires only the keys
 * not yet in sentMetricsKeys.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.FontPreferences
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener

import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform

import javax.swing.SwingUtilities
import javax.swing.UIManager

import sun.java2d.SunGraphicsEnvironment

/**
 * Used for info logs of the reported hints, fonts and sizes, and for a debug log when a requested
 * key was already sent.
 */
private val logger = Logger.getInstance(ThinClientFontMetricsReporter::class.java)

class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  companion object {
    /**
     * Holds the 45 packed entries built by the init block; decryptString reads them by index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazy cache parallel to encryptedStrings, so each entry is decoded at most once and later
     * calls return the same interned string.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the string table from its length-prefixed chunks
    init {
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 'F'.code
      var offset = -1
      var chunkKey = 85
      var lastPart = false
      // Each pass reads one chunk starting just after its length char, decodes it and stores it as
      // the next entry. The loop runs over two segments in turn, each with its own key.
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven values by position within the chunk, so equal input
          // chars at different positions decode differently.
          val mask = when (index % 7) {
            0 -> 75
            1 -> 96
            2 -> 94
            3 -> 87
            4 -> 1
            5 -> 14
            else -> 35
          }
          chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // The char right after a chunk gives the length of the next chunk; reaching the segment's
        // end moves to the second segment, or stops after it.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastPart) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = '\u0002'.code
        offset = -1
        chunkKey = 86
        lastPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(45)
    }

    // Decodes the table entry selected by the given keys and caches the result
    private fun decryptString(indexKey: Int, cipherKey: Int, methodKey: Int): String {
      // The three keys combine by XOR with a constant and are masked to 16 bits; the result must
      // fall in 0..44, or the array access throws.
      val index = (indexKey xor methodKey xor 0x4952) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char selects a starting shift from this 256-way table;
        // the else branch covers 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 206
          1 -> 69
          2 -> 4
          3 -> 192
          4 -> 228
          5 -> 0
          6 -> 219
          7 -> 184
          8 -> 175
          9 -> 146
          10 -> 215
          11 -> 250
          12 -> 155
          13 -> 159
          14 -> 105
          15 -> 63
          16 -> 90
          17 -> 213
          18 -> 46
          19 -> 14
          20 -> 64
          21 -> 98
          22 -> 33
          23 -> 231
          24 -> 251
          25 -> 25
          26 -> 143
          27 -> 52
          28 -> 56
          29 -> 161
          30 -> 45
          31 -> 11
          32 -> 86
          33 -> 101
          34 -> 210
          35 -> 67
          36 -> 157
          37 -> 202
          38 -> 158
          39 -> 154
          40 -> 83
          41 -> 80
          42 -> 92
          43 -> 227
          44 -> 124
          45 -> 2
          46 -> 178
          47 -> 71
          48 -> 132
          49 -> 17
          50 -> 108
          51 -> 116
          52 -> 198
          53 -> 181
          54 -> 119
          55 -> 47
          56 -> 113
          57 -> 204
          58 -> 94
          59 -> 40
          60 -> 68
          61 -> 9
          62 -> 50
          63 -> 30
          64 -> 26
          65 -> 211
          66 -> 54
          67 -> 55
          68 -> 130
          69 -> 193
          70 -> 106
          71 -> 187
          72 -> 147
          73 -> 7
          74 -> 78
          75 -> 163
          76 -> 59
          77 -> 133
          78 -> 235
          79 -> 82
          80 -> 23
          81 -> 53
          82 -> 168
          83 -> 177
          84 -> 75
          85 -> 100
          86 -> 118
          87 -> 253
          88 -> 216
          89 -> 131
          90 -> 149
          91 -> 170
          92 -> 209
          93 -> 89
          94 -> 74
          95 -> 153
          96 -> 185
          97 -> 225
          98 -> 140
          99 -> 171
          100 -> 221
          101 -> 150
          102 -> 84
          103 -> 255
          104 -> 237
          105 -> 65
          106 -> 1
          107 -> 129
          108 -> 135
          109 -> 123
          110 -> 37
          111 -> 141
          112 -> 15
          113 -> 110
          114 -> 188
          115 -> 144
          116 -> 218
          117 -> 242
          118 -> 81
          119 -> 6
          120 -> 223
          121 -> 107
          122 -> 180
          123 -> 194
          124 -> 249
          125 -> 176
          126 -> 36
          127 -> 109
          128 -> 48
          129 -> 73
          130 -> 164
          131 -> 32
          132 -> 136
          133 -> 197
          134 -> 43
          135 -> 61
          136 -> 125
          137 -> 31
          138 -> 247
          139 -> 21
          140 -> 16
          141 -> 79
          142 -> 217
          143 -> 173
          144 -> 117
          145 -> 120
          146 -> 114
          147 -> 102
          148 -> 208
          149 -> 179
          150 -> 196
          151 -> 183
          152 -> 174
          153 -> 115
          154 -> 57
          155 -> 39
          156 -> 222
          157 -> 203
          158 -> 77
          159 -> 246
          160 -> 62
          161 -> 34
          162 -> 127
          163 -> 205
          164 -> 226
          165 -> 232
          166 -> 27
          167 -> 87
          168 -> 128
          169 -> 190
          170 -> 88
          171 -> 229
          172 -> 66
          173 -> 224
          174 -> 134
          175 -> 137
          176 -> 201
          177 -> 93
          178 -> 76
          179 -> 121
          180 -> 245
          181 -> 145
          182 -> 24
          183 -> 42
          184 -> 254
          185 -> 8
          186 -> 20
          187 -> 51
          188 -> 233
          189 -> 160
          190 -> 91
          191 -> 241
          192 -> 199
          193 -> 148
          194 -> 122
          195 -> 236
          196 -> 186
          197 -> 35
          198 -> 238
          199 -> 19
          200 -> 104
          201 -> 99
          202 -> 60
          203 -> 96
          204 -> 126
          205 -> 169
          206 -> 18
          207 -> 234
          208 -> 166
          209 -> 13
          210 -> 244
          211 -> 252
          212 -> 162
          213 -> 151
          214 -> 22
          215 -> 41
          216 -> 70
          217 -> 58
          218 -> 5
          219 -> 38
          220 -> 195
          221 -> 200
          222 -> 207
          223 -> 111
          224 -> 142
          225 -> 139
          226 -> 138
          227 -> 95
          228 -> 172
          229 -> 214
          230 -> 152
          231 -> 12
          232 -> 112
          233 -> 3
          234 -> 29
          235 -> 103
          236 -> 44
          237 -> 191
          238 -> 239
          239 -> 165
          240 -> 220
          241 -> 72
          242 -> 230
          243 -> 189
          244 -> 97
          245 -> 212
          246 -> 182
          247 -> 28
          248 -> 49
          249 -> 156
          250 -> 85
          251 -> 243
          252 -> 240
          253 -> 248
          254 -> 10
          else -> 167
        }
        // The low byte of the mixed key seeds the key for even positions and its second byte seeds
        // the odd positions; each has the shift subtracted and is wrapped back into 0..255.
        val mixedKey = cipherKey xor methodKey
        var evenKey = (mixedKey and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each key is chained: after decoding a char, its key is rotated right by 3 within 8 bits
        // and XORed with the decoded char. For example, evenKey 1 rotates to 32, and a decoded
        // code 65 then gives 32 xor 65 = 97 for the next even position.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  // Supplies the metrics objects and per-code-point widths that captureMetrics reads.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  // The cast throws ClassCastException unless the local environment is a SunGraphicsEnvironment;
  // it is used only to list the screen devices.
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  // Written only by updateMonitorScales; initialize advises it so that a new list of scales
  // triggers a full metrics update.
  private val monitorScales = Property<List<Double>>(listOf())
  // Keys the session is known to have: replaced wholesale by updateFontMetrics and extended by
  // sendMetricsIfNotYet, so the same key is never captured twice between full updates.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // Keys waiting for the next Swing event; while it is non-empty, a flush is already queued, so
  // new keys just join the batch.
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  private fun updateMonitorScales() {
    // Only scaleX is read, so each screen is treated as uniformly scaled. For example, screens at
    // 2.0, 1.0 and 2.0 give [1.0, 2.0].
    monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  // Default font size used in AI Panel
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float) = Math.round(baseUiFontSize * 1.1f).toFloat()

  // Six (size, style) pairs; with base 13 these are 14 plain (round of 14.3), 13 bold, 13 plain,
  // 12 plain, 11 plain and 9 plain.
  private fun typicallyUsedFontVariants(baseUiFontSize: Float) = listOf(
    Pair(aiPanelDefaultFontSize(baseUiFontSize), Font.PLAIN),
    Pair(baseUiFontSize, Font.BOLD),
    Pair(baseUiFontSize, Font.PLAIN),
    Pair(baseUiFontSize - 1, Font.PLAIN),
    Pair(baseUiFontSize - 2, Font.PLAIN),
    Pair(baseUiFontSize - 4, Font.PLAIN)
  )

  // Builds a FontRenderContext from the transform and hints, then measures widths through the JBR
  // accessor. For the Editor type, the two CJK widths are measured on the font returned by
  // UIUtil.getFontWithFallback; for other types they are measured on the given font. The key
  // stores the transform's scaleX and the hints converted to the model's form.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any
  ): FontMetrics {
    val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val metrics = fontMetricsAccessor.getMetrics(font, frc)
    // Index equals code point, so control characters 0–31 are included as well.
    val asciiAdvances = FloatArray(128) { codePoint -> fontMetricsAccessor.codePointWidth(metrics, codePoint).toFloat() }
    val fontWithoutFallbacks = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val metricsWithoutFallbacks = fontMetricsAccessor.getMetrics(fontWithoutFallbacks, frc)
    val chineseCharacterAdvance = fontMetricsAccessor.codePointWidth(metricsWithoutFallbacks, 0x4E00).toFloat()
    val koreanCharacterAdvance = fontMetricsAccessor.codePointWidth(metricsWithoutFallbacks, 0xAC00).toFloat()
    return FontMetrics(
      FontMetricsKey(
        fontType,
        fontStyle,
        fontSize,
        transform.scaleX.toFloat(),
        textAntiAliasingHintToLx(antialiasingHint),
        fractionalMetricsEnabled(fractionalMetricsHint)
      ),
      CharacterAdvances(asciiAdvances, chineseCharacterAdvance, koreanCharacterAdvance)
    )
  }

  // Snapshots the UI and editor hints and the monitor scales, then gathers metrics for UI font
  // variants, editor sizes in four styles, and the monospaced font, each at every scale. A font
  // group is captured only when its current name matches the expected one; otherwise it is only
  // logged.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // Passed as the method key to decryptString; toInt keeps the low 32 bits of the Long.
    val stringKey = 10122177705243L
    val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFMHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFMHint = UISettings.getEditorFractionalMetricsHint()
    // A local copy shadows the property, so every capture below uses the same list even if the
    // scales change meanwhile.
    val monitorScales = monitorScales.value
    val awtUIAntialiasingMode = textAntiAliasingHintToLx(uiAAHint)
    val awtUIHintFractionalMetricsEnabledHint = fractionalMetricsEnabled(uiFMHint)
    val awtEditorAntialiasingMode = textAntiAliasingHintToLx(editorAAHint)
    val awtEditorHintFractionalMetricsEnabledHint = fractionalMetricsEnabled(editorFMHint)
    logger.info(decryptString(-1060225230 - 744, -1060225230 - -4585, stringKey.toInt()) + awtUIAntialiasingMode +
                decryptString(-1060225230 - 741, -1060225230 - 2461, stringKey.toInt()) + awtUIHintFractionalMetricsEnabledHint +
                decryptString(-1060225230 - 742, 1060225230 + 6223, stringKey.toInt()) + awtEditorAntialiasingMode +
                decryptString(-1060225230 - 739, 1060225230 - 4792, stringKey.toInt()) + awtEditorHintFractionalMetricsEnabledHint +
                decryptString(-1060225230 - 740, -1060225230 - -3551, stringKey.toInt()) + monitorScales)

    val fontMetrics = mutableListOf<FontMetrics>()

    val font = UIManager.getFont(decryptString(-1060225230 - 753, -1060225230 - -15995, stringKey.toInt()))
    if (font.name == decryptString(-1060225230 - 754, -1060225230 - 7700, stringKey.toInt())) {
      // Pairs destructure as (size, style), matching the order in typicallyUsedFontVariants.
      for ((fontSize, fontStyle) in typicallyUsedFontVariants(font.size2D)) {
        val derivedFont = font.deriveFont(fontStyle, fontSize)
        val fontMetrics2 = captureMetricsForScales(
          monitorScales, editorAAHint, uiAAHint, editorFMHint, uiFMHint,
          FontType.UI,
          derivedFont,
          fontStyle,
          fontSize
        )
        fontMetrics.addAll(fontMetrics2)
      }
      logger.info(decryptString(-1060225230 - 751, 1060225230 - 7918, stringKey.toInt()) + font.name +
                  decryptString(-1060225230 - 752, -1060225230 - 1024, stringKey.toInt()) + fontMetrics.map { it.key.fontSize }.distinct())
    }
    else {
      logger.info(decryptString(-1060225230 - 749, -1060225230 - 7153, stringKey.toInt()))
    }

    EditorColorsManager.getInstance().globalScheme.fontPreferences.let { fontPreferences ->
      val fontFamily = fontPreferences.fontFamily
      if (fontFamily == decryptString(-1060225230 - 748, 1060225230 - 15425, stringKey.toInt())) {
        // The set removes duplicate sizes, for example editor 13, UI 13 and AI panel 14 give {13,
        // 14}.
        val typicallyUsedEditorSizes = setOf(fontPreferences.getSize2D(fontFamily), font.size2D, aiPanelDefaultFontSize(font.size2D))
        val regularSubFamily = fontPreferences.regularSubFamily
        val boldSubFamily = fontPreferences.boldSubFamily
        for (fontSize in typicallyUsedEditorSizes) {
          // Covers the AWT style values 0 to 3: PLAIN, BOLD, ITALIC and BOLD|ITALIC.
          for (fontStyle in 0..3) {
            val derivedFont = FontFamilyService.getFont(fontFamily, regularSubFamily, boldSubFamily, fontStyle, fontSize)
            val fontMetrics2 = captureMetricsForScales(
              monitorScales, editorAAHint, uiAAHint, editorFMHint, uiFMHint,
              FontType.Editor,
              derivedFont,
              fontStyle,
              fontSize
            )
            fontMetrics.addAll(fontMetrics2)
          }
        }
        logger.info(decryptString(-1060225230 - 730, 1060225230 + 9903, stringKey.toInt()) + fontFamily +
                    decryptString(-1060225230 - 727, -1060225230 - 220, stringKey.toInt()) + typicallyUsedEditorSizes)
      }
      else {
        logger.info(decryptString(-1060225230 - 728, -1060225230 - -3241, stringKey.toInt()))
      }
    }

    // The monospaced font is captured only at its own size and is keyed as PLAIN.
    UIManager.getFont(decryptString(-1060225230 - 725, -1060225230 - 7973, stringKey.toInt())).let { font ->
      val fontSize = font.size2D
      if (font.name == decryptString(-1060225230 - 726, 1060225230 + 4554, stringKey.toInt())) {
        val metrics = captureMetricsForScales(monitorScales, editorAAHint, uiAAHint, editorFMHint, uiFMHint, FontType.Monospaced, font, Font.PLAIN, fontSize)
        fontMetrics.addAll(metrics)
        logger.info(decryptString(-1060225230 - 723, -1060225230 - 3048, stringKey.toInt()) + fontSize)
      }
      else {
        logger.info(decryptString(-1060225230 - 724, -1060225230 - 5626, stringKey.toInt()))
      }
    }

    // The hints are sent in model form alongside the collected metrics, so the remote side can
    // match incoming keys against them.
    return RemoteTextRenderingProperties(
      awtUIAntialiasingMode,
      awtUIHintFractionalMetricsEnabledHint,
      awtEditorAntialiasingMode,
      awtEditorHintFractionalMetricsEnabledHint,
      fontMetrics
    )
  }

  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 23118128140729L
    // Ties the message-bus connection and the registry listeners to the lifetime, so they are
    // removed when it ends.
    val disposable = lifetime.createNestedDisposable()
    // Display changes may arrive off the EDT; the update is moved onto it, so monitorScales is
    // written there.
    lifetime.addDisplayChangeListener { UIUtil.invokeLaterIfNeeded { updateMonitorScales() } }
    // Computes the scales before advising, so that the advise handler works from the real monitor
    // list and not the initial empty one.
    updateMonitorScales()
    monitorScales.advise(lifetime) {
      updateFontMetrics(session)
    }
    // Look-and-feel and editor colour scheme changes can change fonts or hints, so each triggers a
    // full recompute.
    getApplication().messageBus.connect(disposable)
      .apply {
        subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
        subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })
      }
    // A change to either of these two registry values also triggers a full recompute.
    Registry.get(decryptString(-1680841680 - -13511, -1680841680 - -31392, stringKey.toInt())).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, disposable)
    Registry.get(decryptString(-1680841680 - -13510, 1680841680 - 9200, stringKey.toInt())).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, disposable)
  }

  // Runs while painting, gated by a registry flag that defaults to false. It builds a key from the
  // graphics' font, device scale and hints. Fonts whose family matches none of the three known
  // names are ignored.
  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val stringKey = 91375140147583L
    if (!Registry.`is`(decryptString(-289009350 + -(-18168).toChar().code, 289009350 + (-21324).toChar().code, stringKey.toInt()), false))
      return

    val font = g.font
    val fontType = when (font.family) {
      decryptString(-289009350 + -(-18133).toChar().code, 289009350 + (-1430).toChar().code, stringKey.toInt()) -> FontType.Editor
      decryptString(-289009350 + -(-18130).toChar().code, 289009350 + (-5).toChar().code, stringKey.toInt()) -> FontType.Monospaced
      decryptString(-289009350 + -(-18131).toChar().code, 289140420 - (-3100).toChar().code, stringKey.toInt()) -> FontType.UI
      else -> return
    }
    val fontStyle = font.style
    val fontSize = font.size2D
    val transform = g.deviceConfiguration.defaultTransform
    val monitorScale = transform.scaleX.toFloat()
    val antiAliasing = textAntiAliasingHintToLx(g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING))
    val fractionalMetrics = fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS))
    val key = FontMetricsKey(fontType, fontStyle, fontSize, monitorScale, antiAliasing, fractionalMetrics)

    // Emptiness is read before adding, so only the first key in a batch queues a flush. For
    // example, keys A and B in one event cycle: A queues the flush and B just joins; the flush
    // then sends both.
    val needSchedule = scheduledMetricsKeys.isEmpty()
    val added = scheduledMetricsKeys.add(key)
    // A key already in the batch needs no further work.
    if (!added)
      return

    if (needSchedule) {
      SwingUtilities.invokeLater {
        // The live set is passed rather than a copy, so it is cleared only after sending has
        // iterated it.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // Filters out keys already in sentMetricsKeys, marking new ones as sent. It rebuilds each font
  // from its key, recreates the uniform scale transform and the AWT hints, captures the metrics,
  // and fires them as one batch.
  private fun sendMetricsIfNotYet(
    session: RemoteControlSession,
    keys: Collection<FontMetricsKey>
  ) {
    val stringKey = 85170595316748L
    val metrics: MutableList<FontMetrics> = mutableListOf()
    for (key in keys) {
      val added = sentMetricsKeys.add(key)
      if (!added) {
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(1393798380 + 24714, 1393798380 + 30051, stringKey.toInt()) + key +
                       decryptString(1393798380 + 24715, 1393798380 + (-18659).toChar().code, stringKey.toInt()), null)
        }
        continue
      }
      val font = when (key.fontType) {
        FontType.UI ->
          UIManager.getFont(decryptString(1393798380 + 24719, -1393798380 + -(-27191).toChar().code, stringKey.toInt()))
            .deriveFont(key.style, key.fontSize)

        FontType.Monospaced ->
          UIManager.getFont(decryptString(1393798380 + 24716, -1393798380 - 28266, stringKey.toInt()))
            .deriveFont(key.style, key.fontSize)

        FontType.Editor -> {
          val fontPreferences: FontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
          // Editor fonts use a fixed family name together with the current global scheme's regular
          // and bold sub-families.
          FontFamilyService.getFont(
            decryptString(1393798380 + 24720, -1393798380 + -(-26927).toChar().code, stringKey.toInt()),
            fontPreferences.regularSubFamily, fontPreferences.boldSubFamily,
            key.style, key.fontSize,
          )
        }
      }
      val antiAliasingHint = toAwtHint(key.antiAliasing)
      val fractionalMetricsHint = fractionalMetricsAwtHint(key.fractionalMetrics)
      val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
      val m = captureMetrics(key.fontType, font, key.style, key.fontSize, transform, antiAliasingHint, fractionalMetricsHint)
      logger.info(decryptString(1393798380 + 24717, 1393798380 + 32086, stringKey.toInt()) + key)
      metrics += m
    }
    // Nothing is fired when every key was already sent.
    if (metrics.isNotEmpty())
      session.additionalFontMetrics.fire(metrics)
  }

  // For each scale, captures with the hints that match the font type, then adds alternative hint
  // combinations. UI fonts with differing FM hints also get (uiAA, editorFM). Editor fonts with
  // differing hints also get (uiAA, uiFM), and, when both hints differ, (uiAA, editorFM).
  // Monospaced fonts get only the main capture, with UI hints. For example, an Editor font with
  // both hints differing at two scales yields six entries.
  private fun captureMetricsForScales(scales: List<Double>,
                                       editorAAHint: Any,
                                       uiAAHint: Any,
                                       editorFMHint: Any,
                                       uiFMHint: Any,
                                       fontType: FontType,
                                       font: Font,
                                       fontStyle: Int,
                                       fontSize: Float
  ): List<FontMetrics> {
    return buildList {
      for (monitorScale in scales) {
        val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
        val aaHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
        val fmHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint
        add(captureMetrics(fontType, font, fontStyle, fontSize, transform, aaHint, fmHint))
        // Also capture metrics with alternative hint combinations when UI and editor hints differ
        if (fontType != FontType.Monospaced && editorFMHint != uiFMHint ||
            fontType == FontType.Editor && editorAAHint != uiAAHint) {
          val antiHint = if (fontType == FontType.Editor) uiFMHint else editorFMHint
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint, antiHint))
        }
        if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
          @Suppress("KotlinConstantConditions")
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint, editorFMHint))
        }
      }
    }
  }

  // Gated by a registry flag that defaults to false. The properties are set on the session first;
  // then sentMetricsKeys is replaced by exactly their keys, so the painting path asks only for
  // keys this update did not cover.
  private fun updateFontMetrics(session: RemoteControlSession) {
    val stringKey = 87846245258411L
    if (Registry.`is`(decryptString(1279112130 + 27153, 1279112130 + (-28303).toChar().code, stringKey.toInt()), false)) {
      val textRenderingProperties = getTextRenderingProperties()
      session.textRenderingProperties.set(textRenderingProperties)
      sentMetricsKeys.clear()
      sentMetricsKeys.addAll(textRenderingProperties.fontMetrics.map { it.key })
    }
  }
}
