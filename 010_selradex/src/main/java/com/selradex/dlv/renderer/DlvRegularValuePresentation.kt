package com.selradex.dlv.renderer

import com.intellij.xdebugger.frame.presentation.XValuePresentation

/** A value shown as plain text, with its type when the type is known. */
fun DlvRegularValuePresentation(value: String, type: String?): XValuePresentation = object : XValuePresentation() {
  override fun getType(): String? = type

  override fun renderValue(renderer: XValueTextRenderer) {
    renderer.renderValue(value)
  }
}
