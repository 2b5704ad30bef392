package com.selradex.controlflow.instructions

import com.selradex.psi.GoExpression

/** Evaluates a condition or a case expression; its two successors are the true and false branches. */
class GoExpressionInstruction(expression: GoExpression) : GoInstruction(expression)
