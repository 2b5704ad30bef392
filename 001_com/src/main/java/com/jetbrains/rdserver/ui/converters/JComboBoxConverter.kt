/*
 * Converts a Swing JComboBox into a remote Be-model control: an editor combo box when the Swing
 * box is editable, a plain combo box otherwise. Each model element is drawn through the box's list
 * cell renderer, and the rendered component is turned into a model item. Selection changes made on
 * the remote control are written back to the Swing selectedIndex between the beforeModelChange and
 * afterModelChange hooks. For non-editable boxes, a list-data listener scoped to the lifetime
 * rebuilds the items whenever the Swing model changes, and a tracked client property drives the
 * validation state.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Both branches are cast to BeControlWithValidationOnProperty so that enabled and
    // validationResult can be set the same way whichever kind was built.
    val property = if (!component.isEditable) {
      getNonEditable(component, lifetime, trackOptions) as BeControlWithValidationOnProperty
    }
    else {
      getEditable(component, lifetime, trackOptions) as BeControlWithValidationOnProperty

    }

    property.enabled.set(component.isEnabled)

    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, property, lifetime)

    // Two decoded values set error or warning and null sets passed; since the when has no else,
    // any other value leaves the previous validation result in place.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decodeString(365816370 + 27520, -365816370 - 10364, 13482268180338L.toInt()), trackOptions, lifetime) { newValue ->
      when (newValue) {
        decodeString(1157479170 + 44332, -1157479170 - 24150, 42293700461290L.toInt()) -> property.validationResult.set(ValidationResult(ValidationStates.validationError))
        decodeString(1157479170 + 44319, -1157479170 - 17726, 42293700461290L.toInt()) -> property.validationResult.set(ValidationResult(ValidationStates.validationWarning))
        null -> property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
      }
    }

    // Only a Boolean true wraps the control in an empty border; a missing or non-Boolean property
    // returns the bare control.
    return if (component.getClientProperty(decodeString(365816370 + 27523, -365816370 - 18397, 13482268180338L.toInt())) == true) {
      withBorder(property, BeEmptyBorder())
    }
    else {
      property
    }
  }

  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    // Items are rendered into a throwaway JList as neither selected nor focused, and each one gets
    // fresh TrackOptions that keep only the session and pass false.
    val converted = convertItems(component) { value, index ->
      val rendererComponent =
        component.renderer.getListCellRendererComponent(JList(), value, index, false, false)

      toBeModel(rendererComponent!!, TrackOptions(trackOptions.session, false), lifetime)
    }

    // Unlike the items, the editor component is converted with the caller's full trackOptions.
    val control = toBeModel(component.editor.editorComponent, trackOptions, lifetime)

    val result = BeEditorComboBox(control)
    result.values.addAll(converted)
    result.validationStyle.set(ValidationStyle.Border)

    // Only the remote-to-Swing direction is wired here; this branch registers no list-data
    // listener, so values keeps the items captured above.
    result.selectedIndex.change.advise(lifetime) {
      trackOptions.beforeModelChange?.invoke()
      component.selectedIndex = it
      trackOptions.afterModelChange?.invoke()
    }

    return result
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    fun convertNonEditableItems() = convertItems(component) { value, index -> toBeModel(
      component.renderer.getListCellRendererComponent(JList(), value, index, false, false)!!,
      TrackOptions(trackOptions.session, false),
      lifetime
    )}

    var modelItems = convertNonEditableItems()

    // getOrNull returns null for an index of -1 or one out of range. For example, selectedIndex -1
    // with three items picks the first item, and an empty model renders null at index 0 instead.
    val selected = modelItems.getOrNull(component.selectedIndex) ?: modelItems.firstOrNull() ?: toBeModel(
      component.renderer.getListCellRendererComponent(JList(), null, 0, false, false),
      trackOptions,
      lifetime
    )

    val box = combobox(
      lifetime,
      modelItems,
      selected,
      "",
      {
        // The write-back target may be swapped for whatever JComboBox the provider returns.
        // indexOf reads the current modelItems var, so after a refresh it searches the same list
        // the remote box shows; an item that isn't found gives -1.
        if (trackOptions.modelChangeTrack) {
          trackOptions.beforeModelChange?.invoke()
          val comp = trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*> ?: component
          comp.selectedIndex = modelItems.indexOf(it)
          trackOptions.afterModelChange?.invoke()
        }
      }
    ) {
      // Items are already models, so they are shown unchanged.
      it
    }

    if (trackOptions.componentChangeTrack) {
      val dataListener = object : ListDataListener {
        override fun intervalAdded(e: ListDataEvent?) = refresh()

        override fun intervalRemoved(e: ListDataEvent?) = refresh()

        override fun contentsChanged(e: ListDataEvent?) = refresh()

        // Rebuilds the remote items from the current Swing model
        private fun refresh() {
          // The var is reassigned before the box is updated, so the selection callback's indexOf
          // and the remote items stay the same list.
          modelItems = convertNonEditableItems()
          box.items.set(modelItems)
        }
      }

      // The listener is added only if the lifetime is still alive and is removed when it ends, so
      // it never outlives the control.
      lifetime.bracketIfAlive({
                                component.model.addListDataListener(dataListener)
                              }) {
                                component.model.removeListDataListener(dataListener)
                              }
    }

    return box

  }

  /**
   * Elements are visited in model order, so list index i matches Swing index i, which the
   * write-back depends on; an empty model gives an empty list.
   */
  private fun <R : Any> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
    val itemsCount = component.model.size
    val modelItems = arrayListOf<R>()

    for (i in 0 until itemsCount) {
      val item = component.model.getElementAt(i)
      modelItems.add(itemConverter(item, i))
    }

    return modelItems
  }

  companion object {
    /**
     * Filled once when the class is first initialized; decodedStrings caches results slot by slot
     * for the same 11 indexes.
     */
    private val encodedStrings: Array<String?> = decodeTable()
    private val decodedStrings = arrayOfNulls<String>(11)

    // Each source holds length-prefixed chunks; the first chunk's length is given separately
    private fun decodeTable(): Array<String?> {
      // Each character is XORed with key xor masks[j % 7]; after the first chunk, the character at
      // the current position gives the next chunk's length.
      val masks = intArrayOf(80, 58, 35, 21, 67, 75, 45)
      val table = arrayOfNulls<String>(11)
      var count = 0
      for ((source, firstLength, key) in listOf(Triple("", 9, 39), Triple("", 2, 111))) {
        var position = -1
        var length = firstLength
        while (true) {
          position++
          val chars = source.substring(position, position + length).toCharArray()
          var j = 0
          do {
            chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
            j++
          } while (j < chars.size)
          table[count++] = String(chars).intern()
          position += length
          if (position >= source.length) break
          length = source[position].code
        }
      }
      return table
    }

    /**
     * Indexed by the low byte of an entry's first character to get the amount subtracted from both
     * starting keys.
     */
    private val SHIFTS = intArrayOf(
      7, 24, 21, 220, 2, 119, 121, 202, 206, 172, 113, 194, 49, 208, 155, 199,
      161, 191, 145, 41, 176, 118, 43, 76, 122, 221, 146, 105, 252, 8, 198, 60,
      138, 15, 193, 205, 143, 168, 32, 196, 101, 158, 251, 244, 157, 5, 54, 214,
      116, 63, 222, 109, 86, 4, 93, 57, 174, 98, 187, 185, 12, 58, 111, 243,
      238, 13, 23, 108, 45, 182, 81, 249, 46, 62, 186, 163, 9, 115, 123, 69,
      70, 110, 99, 134, 55, 71, 236, 83, 188, 201, 216, 153, 20, 142, 82, 232,
      66, 226, 40, 94, 37, 26, 79, 72, 3, 156, 246, 77, 78, 135, 18, 253,
      90, 147, 159, 130, 149, 150, 19, 154, 148, 210, 129, 170, 51, 137, 144, 61,
      239, 197, 165, 242, 152, 31, 6, 177, 219, 166, 75, 87, 173, 50, 181, 25,
      11, 1, 231, 125, 223, 175, 133, 36, 30, 28, 14, 120, 48, 44, 132, 106,
      33, 10, 52, 228, 16, 80, 240, 127, 59, 92, 107, 0, 124, 227, 104, 207,
      164, 95, 38, 217, 218, 64, 102, 162, 211, 225, 180, 85, 96, 140, 204, 233,
      241, 224, 35, 171, 237, 39, 56, 126, 195, 234, 203, 128, 97, 131, 65, 192,
      167, 73, 209, 53, 213, 74, 254, 84, 183, 112, 88, 27, 17, 91, 235, 100,
      229, 255, 117, 184, 178, 245, 42, 230, 179, 200, 160, 248, 89, 190, 103, 136,
      169, 215, 34, 68, 22, 141, 189, 29, 212, 139, 114, 247, 151, 67, 250, 47
    )

    private fun decodeString(indexKey: Int, charKey: Int, seed: Int): String {
      // XOR with the seed and a constant picks the slot, masked to 16 bits; the result indexes the
      // 11-slot arrays directly.
      val index = (indexKey xor seed xor 0x6ac3) and 0xffff
      // Each slot is decoded at most once; later calls return the interned cached string.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = charKey xor seed
        // The even and odd keys come from the low and high bytes of charKey xor seed, minus the
        // shift, with 256 added to bring negatives back into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the decoded
            // character; for example, 0x01 becomes 0x20 before the XOR, so each character depends
            // on earlier ones of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
