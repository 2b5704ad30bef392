package com.selradex.dlv.renderer

import com.selradex.dlv.DlvSettings
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.selradex.dlv.protocol.DlvRequest
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.math.BigInteger

object DlvValueRenderers {
  /** Renders integers in one base; every other value is shown as Delve gives it. */
  class IntegerFormatRenderer(val name: String, private val radix: Int, private val prefix: String) : DlvValueRenderer {
    override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
      val variable = value.variable
      val text = if (variable.kind in INTEGER_KINDS) formatInteger(variable.value) else variable.value
      return value.getTypePresentationAsync(node).then { type -> DlvRegularValuePresentation(text, type) }
    }

    /** Negative numbers keep their sign: -10 in hex is -0xa. */
    fun formatInteger(text: String): String {
      val number = text.toBigIntegerOrNull() ?: return text
      val digits = number.abs().toString(radix)
      return (if (number.signum() < 0) "-" else "") + prefix + digits
    }
  }

  private val INTEGER_KINDS = 2..12

  @JvmField
  val DEFAULT = IntegerFormatRenderer("Decimal", 10, "")

  @JvmField
  val HEX = IntegerFormatRenderer("Hex", 16, "0x")

  @JvmField
  val BINARY = IntegerFormatRenderer("Binary", 2, "0b")

  @JvmStatic
  fun getRenderersSelectableInUi(): List<IntegerFormatRenderer> = listOf(DEFAULT, HEX, BINARY)

  /** The integer format chosen in the settings. */
  @JvmStatic
  fun getDefaultRenderer(): IntegerFormatRenderer =
    getRenderersSelectableInUi().firstOrNull { it.name == DlvSettings.instance.defaultIntegerFormat } ?: DEFAULT

  /**
   * The renderer for a value: time.Time, *http.Request and nil have their own; other values with a
   * String method are shown through it, by evaluating its fmt.Sprintf in the IDE first.
   */
  @JvmStatic
  fun getRenderer(project: Project, value: DlvXValue): DlvValueRenderer {
    val variable = value.variable
    val fallback = getDefaultRenderer()
    return when {
      variable.type == "time.Time" -> DlvTimeValueRenderer(value)
      variable.type == "net/http.Request" -> DlvHttpRequestRenderer()
      (variable.isPtr || variable.isInterface) && DlvXValue.isZero(variable.addr) && variable.children.isEmpty() -> DlvNilValueRenderer()
      else -> DlvFmtSprintfValueRenderer(project, DlvStringerValueRenderer(project, fallback), value)
    }
  }

  /** The variable itself when its fields are loaded, else the variable as Delve loads it from its address. */
  @JvmStatic
  fun loadChildrenIfNeeded(value: DlvXValue, variable: DlvApi.Variable): Promise<DlvApi.Variable> {
    if (!variable.onlyAddr && (variable.children.isNotEmpty() || variable.len == 0L)) return Promises.resolvedPromise(variable)
    if (variable.addr == BigInteger.ZERO) return Promises.resolvedPromise(variable)
    val config = DlvRequest.DlvLoadConfig(DlvSettings.getInstance())
    return value.process.send(DlvRequest.Eval(DlvXValue.evaluationExpression(variable), value.myFrameId, value.myGoroutineId, config))
  }
}
