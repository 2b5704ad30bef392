/*
 * Renders a nil value as a keyword next to its asynchronously fetched type. An interface holding
 * one child with a non-zero address is shown as its type parts wrapped around nil, such as
 * A(B(nil)). Every other case shows plain nil.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

class DlvNilValueRenderer : DlvValueRenderer {
  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    return value.getTypePresentationAsync(node)
      .thenAsync { type ->
        getNonNilConcreteValueTypeAsync(node, value).then { typedNil ->
          object : XValuePresentation() {
            override fun getType(): String? = type

            override fun renderValue(renderer: XValuePresentation.XValueTextRenderer) {
              renderer.renderKeywordValue(typedNil ?: "nil")
            }
          }
        }
      }
  }

  private fun getNonNilConcreteValueTypeAsync(node: XValueNode, value: DlvXValue): Promise<String?> {
    val variable = value.topFollowedPointer?.variable
    // Every case that fails this test resolves to null, and null is rendered as nil.
    if (variable?.isInterface == true && variable.children.size == 1 && !DlvXValue.isZero(variable.children[0].addr)) {
      return value.getTypePartsAsync(node).then { typeParts ->
        if (typeParts.size > 1) {
          val typesExceptFirst = typeParts.subList(1, typeParts.size)
          // The first part is dropped and the rest are nested: parts [T, A, B] give "A(B" + "(nil"
          // + "))", which is "A(B(nil))".
          typesExceptFirst.joinToString("(") + "(nil" + ")".repeat(typesExceptFirst.size)
        } else {
          null
        }
      }
    }
    return Promises.resolvedPromise(null)
  }
}
