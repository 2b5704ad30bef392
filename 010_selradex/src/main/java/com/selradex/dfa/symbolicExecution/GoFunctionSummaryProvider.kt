/*
 * Looks up summaries by full id, where null means none is found. The extension function drops the
 * file path to make the per-file key.
 */
package com.selradex.dfa.symbolicExecution

interface GoFunctionSummaryProvider {
    fun getSummary(id: GoFunctionSummaryId): GoFunctionNilabilitySummary?
}

fun GoFunctionSummaryId.toGoPerFileFunctionSummaryId(): GoPerFileFunctionSummaryId {
    return GoPerFileFunctionSummaryId(this.functionName, this.functionReceiverType)
}
