/*
 * Key for a function summary within one file: name plus optional receiver type.
 */
package com.selradex.dfa.symbolicExecution

data class GoPerFileFunctionSummaryId(val name: String, val receiverType: String?)
