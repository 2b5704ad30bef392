package com.selradex.controlflow.instructions

import com.selradex.psi.GoRangeClause

/** The head of a range loop: either takes the next element (true branch) or leaves the loop. */
class GoRangeClauseInstruction(rangeClause: GoRangeClause) : GoInstruction(rangeClause)
