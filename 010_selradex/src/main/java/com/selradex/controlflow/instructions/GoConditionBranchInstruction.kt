package com.selradex.controlflow.instructions

import com.intellij.psi.PsiElement

/** A branch of an if, a for or a range loop; psi is the condition or the range clause. */
class GoConditionBranchInstruction(psi: PsiElement, isTrue: Boolean) : GoBranchInstructionBase(psi, isTrue)
