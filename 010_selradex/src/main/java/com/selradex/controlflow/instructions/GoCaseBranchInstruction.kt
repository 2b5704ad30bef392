package com.selradex.controlflow.instructions

import com.selradex.psi.GoExpression

/**
 * A branch of a switch case: psi is the case expression and condition the switch tag, null for a
 * switch without a tag.
 */
class GoCaseBranchInstruction(caseExpression: GoExpression, val condition: GoExpression?, isTrue: Boolean) :
  GoBranchInstructionBase(caseExpression, isTrue)
