/*
 * Checks how a nil pointer is displayed in the debugger depending on whether it was reached
 * through an interface. shown runs computePresentation with a node that records the rendered value
 * text.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import javax.swing.Icon

class DlvNilValueRendererTest {
  private fun shown(value: DlvXValue): String? {
    var text: String? = null
    value.computePresentation(testProject, object : XValueNode {
      override val isObsolete: Boolean get() = false
      override fun setPresentation(icon: Icon?, presentation: XValuePresentation, hasChildren: Boolean) { text = presentation.valueText() }
    })
    // Holds whatever text the node received by the time computePresentation returned, or null if
    // none arrived.
    return text
  }

  @Test
  fun `a nil pointer reached through an interface shows its concrete type around nil`() {
    val err = variable("err", DlvApi.KIND_INTERFACE, type = "error", addr = 0xc000012000,
                       children = arrayOf(variable("", DlvApi.KIND_PTR, type = "*main.MyErr", addr = 0xc000014000)))
    val pointer = variable("", DlvApi.KIND_PTR, type = "*main.MyErr")
    val followed = xValue(err)
    // When built with the interface value as its last argument, the pointer shows its concrete
    // type around nil. Built alone, as on the next line, it shows plain nil.
    assertEquals("*main.MyErr(nil)", shown(DlvXValue(followed.process, pointer, "err", 0, 1, followed)))
    assertEquals("nil", shown(xValue(pointer)))
  }
}
