package com.selradex.dlv.renderer

import com.selradex.dlv.DlvUtil
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise

class DlvHttpRequestRenderer : DlvValueRenderer {
  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    val children = value.variable.children
    val method = getStringValueByName(children, "Method")
    if (method.isNullOrEmpty()) {
      return DlvValueRenderers.DEFAULT.getPresentation(node, value)
    }

    val urlPointerVar = DlvUtil.getByName(value.variable.children, "URL")
    val urlVar = if (urlPointerVar != null && urlPointerVar.isPtr()) urlPointerVar.children.getOrNull(0) else null
    if (urlVar == null) {
      return DlvValueRenderers.DEFAULT.getPresentation(node, value)
    }

    val promise = value.getTypePresentationAsync(node).thenAsync { type ->
      DlvValueRenderers.loadChildrenIfNeeded(value, urlVar).then {
        val path = getStringValueByName(it.children, "Path")
        val host = getStringValueByName(it.children, "Host")
        val scheme = getStringValueByName(it.children, "Scheme")
        // Scheme and host are used only when both are non-empty; otherwise Path alone gives "GET
        // /a", and an empty Path leaves just "GET".
        val presentation = if (!scheme.isNullOrEmpty() && !host.isNullOrEmpty())
          java.lang.String.format("%s %s://%s%s", method, scheme, host, path)
        else
          if (path.isNullOrEmpty()) method else java.lang.String.format("%s %s", method, path)
        DlvRegularValuePresentation(presentation, type as String?)
      }
    }
    return promise
  }

  /**
   * Missing or non-string children give null.
   */
  private fun getStringValueByName(vars: Array<DlvApi.Variable>, name: String): String? {
    val variable = DlvUtil.getByName(vars, name)
    return if (variable != null && variable.isString()) variable.value else null
  }
}
