/*
 * Converts a Swing new-item popup panel into a backend UI model by walking its Swing tree
 * depth-first, converting each child, and flattening their model descendants so that the first
 * text box and first tree grid can be found by type. Enter in the text box and double-click in the
 * tree both fire the panel's apply action. When the tree has two or more top-level rows, Up and
 * Down in the text box cycle the selection through the tree rows, and the text box is stacked
 * above the tree. Otherwise only the text box, or a label, is returned. The companion object
 * supplies that label's message key from an indexed, cached string table.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

internal class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {

  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Each converted Swing child contributes its model descendants, so controls nested at any
    // depth can be picked out by type below.
    val beComponent = TreeTraverse.descendantsDfs(component) { parent: JComponent ->
      parent.components.mapNotNull { it as? JComponent }.asSequence()
    }.map { it.toBeModel(trackOptions, lifetime).descendants() }.flatten()
    val textField = beComponent.filterIsInstance<BeTextBox>().firstOrNull()
    textField?.validationStyle?.set(ValidationStyle.InnerBorder)
    val tree = beComponent.filterIsInstance<BeTreeGrid>().firstOrNull()
    val convertedTextField = textField?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, ignoreEditFocus = true) {
      component.applyAction.consume(null)
    }
    // A missing tree, or one with zero or one top-level child, leaves nothing to navigate, so the
    // text box is returned alone. The label is used only when there is no text box either.
    if (tree == null || tree.fakeRoot.children.isEmpty() || tree.fakeRoot.children.size == 1) {
      return convertedTextField
             ?: label(SplitBackendBundle.message(decryptString(-220852950 - 8084, 220852950 + 18873, 82210189898452L.toInt())))
    }
    // Without a text box, the tree is returned without the double-click wiring.
    if (convertedTextField == null) return tree
    tree.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
    // The rows are a list snapshot taken at conversion time, and both shortcut handlers index into
    // this same list.
    val rows = tree.descendantsOfType(BeTreeGridLine::class.java).toList()
    convertedTextField.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), ignoreEditFocus = true) {
      val selectedIndex = rows.indexOfFirst { it.isSelected.value }
      // If no row is selected, Up does nothing rather than picking a row.
      if (selectedIndex < 0) return@withCustomShortcut
      rows[selectedIndex].isSelected.value = false
      // Selection wraps around: with 5 rows, Up from index 0 moves to index 4.
      val nextIndex = if (selectedIndex == 0) rows.size - 1 else selectedIndex - 1
      rows[nextIndex].isSelected.value = true
    }.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), ignoreEditFocus = true) {
      val selectedIndex = rows.indexOfFirst { it.isSelected.value }
      if (selectedIndex < 0) return@withCustomShortcut
      rows[selectedIndex].isSelected.value = false
      // Selection wraps the other way: with 5 rows, Down from index 4 moves to index 0.
      val nextIndex = if (selectedIndex == rows.size - 1) 0 else selectedIndex + 1
      rows[nextIndex].isSelected.value = true
    }
    val convertedTree = tree.withDoubleClick(lifetime) {
      component.applyAction.consume(null)
    }
    return verticalGrid {
      row { convertedTextField }
      row { convertedTree }
    }
  }

  // Encoded string pool; entries are decoded on first use and cached.
  private companion object {
    /**
     * Seven masks, applied cyclically by character position (index % 7) in unpackStrings.
     */
    private val SEGMENT_MASKS = intArrayOf(18, 78, 3, 26, 16, 104, 56)

    /**
     * 256 entries, indexed by the low byte of an entry's first character in decryptString.
     */
    private val KEY_TABLE = intArrayOf(
      113, 114, 220, 112, 132, 37, 119, 173, 92, 199,
      28, 161, 196, 97, 77, 39, 79, 50, 128, 171,
      61, 57, 122, 170, 184, 216, 185, 166, 215, 226,
      15, 100, 141, 13, 76, 209, 63, 195, 253, 101,
      14, 164, 174, 74, 239, 103, 2, 142, 186, 172,
      138, 243, 32, 82, 120, 38, 96, 70, 65, 64,
      99, 105, 44, 167, 224, 123, 94, 254, 1, 53,
      60, 26, 118, 10, 68, 86, 25, 18, 160, 156,
      203, 214, 56, 255, 188, 22, 234, 16, 157, 218,
      75, 34, 23, 147, 98, 179, 51, 109, 205, 206,
      237, 236, 42, 124, 198, 241, 33, 238, 89, 201,
      135, 58, 117, 207, 251, 250, 193, 81, 12, 183,
      59, 137, 225, 5, 233, 200, 152, 249, 95, 78,
      202, 104, 136, 91, 40, 126, 11, 210, 197, 240,
      43, 130, 55, 30, 235, 139, 102, 151, 211, 71,
      175, 90, 176, 6, 131, 227, 93, 21, 194, 69,
      17, 129, 219, 111, 223, 178, 242, 149, 158, 47,
      87, 9, 180, 163, 7, 19, 116, 230, 181, 46,
      248, 246, 3, 145, 24, 110, 228, 67, 146, 168,
      35, 49, 127, 217, 222, 4, 83, 48, 247, 187,
      84, 244, 52, 80, 153, 140, 252, 150, 41, 85,
      159, 231, 45, 154, 212, 148, 208, 143, 165, 106,
      88, 134, 54, 121, 169, 8, 191, 20, 108, 162,
      125, 107, 144, 245, 62, 133, 29, 204, 190, 66,
      115, 213, 27, 177, 221, 73, 182, 0, 31, 155,
      232, 192, 229, 189, 36, 72,
    )

    /**
     * These are parallel slots: encodedStrings is filled once in init, and decodedStrings is
     * filled lazily as indexes are requested.
     */
    private val encodedStrings = arrayOfNulls<String>(11)
    private val decodedStrings = arrayOfNulls<String>(11)

    init {
      val count = unpackStrings(encodedStrings, 0, "", 9, 97)
      // Starting at the count returned by the first call places both packs' segments in
      // consecutive slots.
      unpackStrings(encodedStrings, count, "", 2, 55)
    }

    // Splits length-prefixed segments out of the packed data and unmasks each of them.
    private fun unpackStrings(target: Array<String?>, start: Int, data: String, firstLength: Int, key: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor SEGMENT_MASKS[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        // The character right after a segment gives the next segment's length, and the offset then
        // skips past it.
        length = data[offset].code
        offset++
      }
    }

    private fun decryptString(seed: Int, key: Int, salt: Int): String {
      // The slot is the low 16 bits of the xor, which must fall within the 11 slots.
      val index = (seed xor salt xor 0xffff9f46.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The table value is subtracted from both key bytes modulo 256. For example, a low byte of
      // 10 with a table value of 30 gives -20, which becomes 236.
      val tableKey = KEY_TABLE[chars[0].code and 0xff]
      val mixed = key xor salt
      var evenKey = (mixed and 0xff) - tableKey
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - tableKey
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Even and odd positions keep separate rolling keys. Each key is rotated right by 3
          // within 8 bits (1 becomes 32), then xored with the character just decoded, so every
          // step depends on the earlier output.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // The result is cached, so later calls with the same slot return at the check above without
      // decoding again.
      decodedStrings[index] = result
      return result
    }
  }
}
