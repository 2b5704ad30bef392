// Stand-in for the IDE platform's control flow: the instructions of one element, entry first.
package com.intellij.codeInsight.controlflow

interface ControlFlow {
  val instructions: Array<Instruction>
}
