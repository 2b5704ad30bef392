/*
 * Data class, so equality and hashing use the path, the name and the nullable receiver together.
 */
package com.selradex.dfa.symbolicExecution

data class GoFunctionSummaryId(val filePath: String, val functionName: String, val functionReceiverType: String?)
