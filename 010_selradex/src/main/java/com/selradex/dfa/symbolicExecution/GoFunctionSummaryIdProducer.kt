/*
 * Sealed source of a summary id; only GoSimpleSummaryFunctionIdProducer is serialized.
 */
package com.selradex.dfa.symbolicExecution

sealed interface GoFunctionSummaryIdProducer {
    val id: GoFunctionSummaryId
}
