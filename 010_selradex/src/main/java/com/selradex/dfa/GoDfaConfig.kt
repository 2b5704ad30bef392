package com.selradex.dfa

import com.selradex.dfa.symbolicExecution.GoDebugStateStatement
import com.intellij.rml.dfa.ir.IrTransformationOptions

/**
 * Local analyses a function alone: nil is a null literal and calls are opaque. Global models nil
 * as a nilness constant, turns calls into call statements and keeps the parameters.
 */
enum class GoDfaMode { Local, Global }

/**
 * addDebugStateInstruction turns "//state: " comments into debug statements that the interpreter
 * records its state at.
 */
class GoDfaConfig(val mode: GoDfaMode, val addDebugStateInstruction: Boolean = false) {
  companion object {
    @JvmField
    val global: GoDfaConfig = GoDfaConfig(GoDfaMode.Global)
  }
}

/** Unreachable blocks are dropped; debug statements are kept only when the config asks for them. */
fun GoDfaConfig.getDefaultOptions(): IrTransformationOptions {
  val keepDebugStatements = addDebugStateInstruction
  return IrTransformationOptions(removeUnreachableBlocks = true, statementFilter = { keepDebugStatements || it !is GoDebugStateStatement })
}
