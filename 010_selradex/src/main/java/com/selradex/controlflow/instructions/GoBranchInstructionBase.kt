package com.selradex.controlflow.instructions

import com.intellij.psi.PsiElement

/** Marks the start of the true or the false branch of a condition. */
abstract class GoBranchInstructionBase(psi: PsiElement, val isTrue: Boolean) : GoInstruction(psi)
