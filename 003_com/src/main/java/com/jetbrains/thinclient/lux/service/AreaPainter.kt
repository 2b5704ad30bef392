/*
 * Collects the on-screen regions of two kinds of UI controls, then paints them as translucent
 * overlays. Components marked through a client property, or that are BeControlsAccessibleJPanel,
 * count as Be controls, and LuxFrontendPanel instances count as Lux controls. The caller passes
 * each component with its parent chain to handleComponent, which adds its visible rectangle to one
 * area or cuts it out of another. Tree, table and list cells are reached through their renderers.
 * The three shapes are shared state that only grows during that walk, so paint must be called once
 * afterwards to fill and outline them. Registry keys and the client property key come from
 * decodeString.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.ide.U.L
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * One instance serves a single pass: every rectangle is converted into drawComponent coordinates
 * and painted onto g.
 */
internal class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D,
) {
  /**
   * Union of Be control regions, filled in the Be color by paint.
   */
  private val beControlShape = Area()
  /**
   * Union of Lux panel regions, filled in the Lux color by paint.
   */
  private val luxControlShape = Area()
  /**
   * Outlines of Lux panels that sit inside a Be control, stroked opaque over both fills.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // The first element of parents is skipped; nestedRoot is the closest remaining Be or Lux
    // control, or null when there is none.
    val nestedRoot = parents.skip(1).find { c -> isLuxControl(c) || isBeControl(c) }
    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    val isNestedRootBeControl = isBeControl(nestedRoot)
    val isNestedRootLuxControl = isLuxControl(nestedRoot)

    // skip a control nested in a control of the same kind
    if (isBeControl && isNestedRootBeControl || isLuxControl && isNestedRootLuxControl) {
      return
    }

    if (isBeControl) {
      val visibleBounds = component.visibleBounds(drawComponent)
      beControlShape.add(Area(visibleBounds))
      // Where a Be control sits inside a Lux panel, it cuts its rectangle out of the Lux area, so
      // the inner kind wins the overlap.
      if (isNestedRootLuxControl) luxControlShape.subtract(Area(visibleBounds))
    }
    else if (isLuxControl) {
      val visibleBounds = component.visibleBounds(drawComponent)
      luxControlShape.add(Area(visibleBounds))
      if (isNestedRootBeControl) {
        // Example: a Lux panel at (10,10,50,20) inside a Be control joins the Lux area, gets
        // outlined, and leaves a hole of that size in the Be area.
        beControlLine.append(visibleBounds, false)
        beControlShape.subtract(Area(visibleBounds))
      }
    }
    else if (isNestedRootLuxControl) {
      // A plain component inside a Lux panel is removed from both areas, so it shows neither
      // color.
      val visibleBounds = component.visibleBounds(drawComponent)
      luxControlShape.subtract(Area(visibleBounds))
      beControlShape.subtract(Area(visibleBounds))
    }
    else if (!isNestedRootBeControl) {
      // Cells are only examined when no Be control encloses the component; inside one, the
      // enclosing area already covers them.
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When this flag is off, only the first row is rendered, and handleRenderer colors the whole
    // visible component from it.
    val preciseHighlighting = Registry.get(decodeString(-1018544970 - 59637, -1018676040 + 55395, 88116567649782L.toInt())).asBoolean()
    if (component is JTree) {
      for (i in 0 until component.rowCount) {
        val data = component.getPathForRow(i).lastPathComponent
        val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, data, false, false, true, i, false)
        rendererComponent.bounds = component.getRowBounds(i)
        handleRenderer(component, rendererComponent, data, preciseHighlighting)
        // Without precise highlighting the loop stops after row 0.
        if (!preciseHighlighting) break
      }
    }
    else if (component is JTable) {
      for (i in 0 until component.rowCount) {
        for (j in 0 until component.columnCount) {
          val data = component.getValueAt(i, j)
          val rendererComponent = component.getCellRenderer(i, j).getTableCellRendererComponent(component, data, false, false, i, j)
          rendererComponent.bounds = component.getCellRect(i, j, false)
          handleRenderer(component, rendererComponent, data, preciseHighlighting)
        }
        // In a table, the break comes only after every column of the first row.
        if (!preciseHighlighting) break
      }
    }
    else if (component is JList<*>) {
      for (i in 0 until component.model.size) {
        val data = component.model.getElementAt(i)
        val renderer = component.cellRenderer as ListCellRenderer<Any?>
        val rendererComponent = renderer.getListCellRendererComponent(component, data, i, false, false)
        // The renderer is placed at the cell's bounds, so handleRenderer can shift child
        // rectangles by rendererComponent.x and y.
        rendererComponent.bounds = component.getCellBounds(i, i)
        handleRenderer(component, rendererComponent, data, preciseHighlighting)
        if (!preciseHighlighting) break
      }
    }
  }

  /**
   * Adds the region of a single rendered cell. In precise mode it adds each marked child's clipped
   * rectangle; otherwise the first marked component, or BeControl data, decides the color of the
   * owner's whole visible area.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    val defaultFlow = LuxHighlighterService.isDefaultFlow()
    // Lazily yields, in pre-order, the visible Be or Lux components of the renderer tree,
    // including the renderer itself.
    val traverser = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }.filter { c ->
      isLuxControl(c) || isBeControl(c)
    }
    // BeControl data skips the per-child path and always takes the whole-area branch below.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Renderer children must be laid out before their sizes and positions are read.
      UIUtil.layoutRecursively(rendererComponent)
      val rendererBounds = rendererComponent.bounds.intersection(component.visibleRect)
      // Cells scrolled fully out of the visible rectangle add nothing.
      if (rendererBounds.isEmpty) return
      for (c in traverser) {
        val hl: Area = if (isBeControl(c)) beControlShape
        else if (isLuxControl(c)) luxControlShape
        else continue
        // Example: a child at (5,2) of size 30x10 in a 100x20 renderer yields (5,2,30,10); any
        // part beyond the renderer is clipped away.
        val converted = SwingUtilities.convertRectangle(c, Rectangle(c.size), rendererComponent).intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (converted.isEmpty) continue // components lying outside of the renderer bounds are ignored

        // move from the renderer's coordinates into the owner's ones
        converted.x += rendererComponent.x
        converted.y += rendererComponent.y
        hl.add(Area(SwingUtilities.convertRectangle(component, converted, drawComponent)))
      }
    }
    else {
      val visibleBounds = component.visibleBounds(drawComponent)
      // If no component matches, neither check below succeeds unless nodeValue is a BeControl.
      val first = traverser.first()
      if (isBeControl(first) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(visibleBounds))
      }
      else if (isLuxControl(first)) {
        luxControlShape.add(Area(visibleBounds))
      }
    }
    if (!L.f()) return
    LuxHighlighterService.setAlternateFlow(!defaultFlow)
  }

  /**
   * Converts the component's visible rectangle into drawComponent coordinates.
   */
  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle = SwingUtilities.convertRectangle(this, visibleRect, drawComponent)

  /**
   * Fills the Lux area, then the Be area, so the Be color lies on top. The outline is drawn last,
   * in the Be color made fully opaque.
   */
  fun paint() {
    val luxColor = getColor(Registry.get(decodeString(541319100 - 36464, 541319100 - 52005, 138310290550646L.toInt())),
                            Registry.get(decodeString(541319100 - 36461, -541319100 + 50612, 138310290550646L.toInt())))
    val rdColor = getColor(Registry.get(decodeString(541319100 - 36462, 541319100 - 48557, 138310290550646L.toInt())),
                           Registry.get(decodeString(541319100 - 36467, -541319100 + 26761, 138310290550646L.toInt())))

    if (!luxControlShape.isEmpty) {
      g.color = luxColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = rdColor
      g.fill(beControlShape)
    }
    g.color = UIUtil.toAlpha(rdColor, 255)
    g.draw(beControlLine)
  }

  /**
   * Two independent tests: a JComponent with the decoded client property set, or a
   * BeControlsAccessibleJPanel with no property needed.
   */
  private fun isBeControl(component: Component?) = component is JComponent && component.getClientProperty(decodeString(-245756250 + 11047, -245756250 + 23331, 127535004633075L.toInt())) != null || component is BeControlsAccessibleJPanel
  private fun isLuxControl(component: Component?) = component is LuxFrontendPanel
  private fun isBeControlData(data: Any?) = data is BeControl
  /**
   * Takes the RGB from the first registry value, falling back to magenta, and the alpha from the
   * integer in the second.
   */
  private fun getColor(valueRGB: RegistryValue, valueA: RegistryValue): Color = UIUtil.toAlpha(valueRGB.asColor(JBColor.MAGENTA)!!, valueA.asInteger())

  companion object {
    // Both arrays have 15 slots. decodedStrings caches each entry the first time decodeString asks
    // for it.
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>
    // Indexed by the low byte of an entry's first char to get the shift used by decodeString.
    private val decodeTable = intArrayOf(5, 41, 193, 230, 50, 9, 203, 16, 240, 188, 147, 208, 52, 42, 23, 0, 234, 179, 38, 117, 144, 43, 76, 228, 49, 25, 24, 207, 108, 226, 186, 39, 89, 237, 182, 7, 94, 211, 119, 170, 189, 224, 122, 61, 105, 3,
      86, 111, 249, 216, 37, 173, 11, 248, 20, 214, 158, 156, 87, 30, 118, 137, 159, 134, 29, 91, 8, 116, 185, 34, 166, 229, 197, 160, 222, 253, 6, 146, 172, 28, 15, 199, 102, 120, 63, 152, 183, 101, 202, 59, 206, 83, 104, 174, 48, 54, 153, 57, 115, 77, 125, 177, 200, 135, 112, 221, 141, 73, 161, 142, 31, 98, 113, 238, 95, 251, 201, 126, 239,
      181, 51, 155, 36, 236, 136, 184, 13, 187, 82, 217, 33, 195, 130, 99, 66, 241, 196, 84, 124, 225, 1, 209, 210, 163, 75, 171, 128, 150, 175, 74, 97, 56, 127, 151, 106, 72, 191, 192, 17, 58, 190, 129, 35, 45, 233, 19, 123, 254, 4, 162, 138, 243, 47, 70, 12, 167,
      165, 81, 132, 168, 246, 242, 139, 96, 140, 67, 22, 53, 121, 219, 107, 60, 21, 92, 227, 40, 80, 109, 198, 131, 235, 88, 250, 145, 231, 93, 114, 244, 133, 180, 64, 18, 100, 85, 220, 44, 176, 78, 148, 69, 103, 10, 178, 215, 213, 68, 212, 205, 55, 65, 154, 218,
      32, 169, 223, 26, 90, 245, 194, 14, 252, 164, 71, 232, 79, 143, 149, 255, 110, 157, 27, 247, 2, 62, 204, 46)

    init {
      // two data blocks of length-prefixed entries, each entry xor-masked with the block's key
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '\r'.code
      var offset = -1
      var key = 106
      var secondBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask repeats every 7 chars and is combined with the current block's key before the
          // xor.
          val mask = when (index % 7) {
            0 -> 75
            1 -> 61
            2 -> 61
            3 -> 35
            4 -> 28
            5 -> 65
            else -> 82
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        // The char right after an entry gives the length of the next entry.
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // Once the first block ends, the loop restarts on the second block with its own key and
        // first length; after the second block it stops.
        if (secondBlock) break
        data = ""
        dataLength = "".length
        chunkLength = '\u0011'.code
        offset = -1
        key = 71
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    // decodes and caches the entry selected by the arguments
    private fun decodeString(i: Int, i1: Int, i2: Int): String {
      // Only the low 16 bits of i xor i2 xor a constant select the slot.
      val index = (i xor i2 xor 0xfffffe33.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = decodeTable[chars[0].code and 0xff]
        val mixed = i1 xor i2
        // Two starting keys come from the low and the second byte of i1 xor i2. Each has the shift
        // subtracted and is wrapped into 0..255.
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
            // The key rotates right by 3 within 8 bits (1 becomes 32) and is xored with the char
            // just decoded, so each char depends on the ones before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Later calls with the same slot return the cached interned string without decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
