package com.selradex.dlv.renderer

import com.selradex.dlv.DlvXValue
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise

/** Turns a debugger value into what its node shows. */
interface DlvValueRenderer {
  fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation>
}
