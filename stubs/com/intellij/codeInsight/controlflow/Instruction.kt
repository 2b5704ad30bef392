// Stand-in for the IDE platform's control-flow instruction: only the members the project calls.
package com.intellij.codeInsight.controlflow

import com.intellij.psi.PsiElement

interface Instruction {
  val element: PsiElement?
  fun allSucc(): Collection<Instruction>
  fun allPred(): Collection<Instruction>
  fun num(): Int
}
