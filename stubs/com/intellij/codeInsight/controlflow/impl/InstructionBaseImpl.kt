// Stand-in for the IDE platform's control-flow instruction base: holds its edges.
package com.intellij.codeInsight.controlflow.impl

import com.intellij.codeInsight.controlflow.Instruction
import com.intellij.psi.PsiElement

open class InstructionBaseImpl(override val element: PsiElement?) : Instruction {
  private val succ = ArrayList<Instruction>()
  private val pred = ArrayList<Instruction>()
  var number: Int = -1

  override fun allSucc(): Collection<Instruction> = succ
  override fun allPred(): Collection<Instruction> = pred
  override fun num(): Int = number

  /** Adds the edge this -> next once. */
  fun addSucc(next: InstructionBaseImpl) {
    if (next !in succ) {
      succ.add(next)
      next.pred.add(this)
    }
  }

  override fun toString(): String = "$number: ${javaClass.simpleName}(${element?.text ?: ""})"
}
