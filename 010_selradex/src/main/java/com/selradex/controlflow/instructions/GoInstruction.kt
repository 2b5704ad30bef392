package com.selradex.controlflow.instructions

import com.intellij.codeInsight.controlflow.impl.InstructionBaseImpl
import com.intellij.psi.PsiElement

/** A control-flow instruction for one Go element: a statement, a condition, a branch or a comment. */
open class GoInstruction(val psi: PsiElement) : InstructionBaseImpl(psi)
