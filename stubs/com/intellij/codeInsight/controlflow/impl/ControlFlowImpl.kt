// Stand-in for the IDE platform's control flow implementation: a fixed array of instructions.
package com.intellij.codeInsight.controlflow.impl

import com.intellij.codeInsight.controlflow.ControlFlow
import com.intellij.codeInsight.controlflow.Instruction

class ControlFlowImpl(override val instructions: Array<Instruction>) : ControlFlow
