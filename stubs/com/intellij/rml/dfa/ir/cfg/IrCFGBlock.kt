// Stand-in for the IDE data-flow IR library: a basic block, a list of statements.
package com.intellij.rml.dfa.ir.cfg

import com.intellij.rml.dfa.ir.ast.IrStatement
import java.util.concurrent.atomic.AtomicInteger

class IrCFGBlock private constructor(val id: Int) {
  val instructions: MutableList<IrStatement> = mutableListOf()

  override fun toString(): String = "B$id"

  companion object {
    private val counter = AtomicInteger()

    @JvmStatic
    fun create(): IrCFGBlock = IrCFGBlock(counter.incrementAndGet())
  }
}
