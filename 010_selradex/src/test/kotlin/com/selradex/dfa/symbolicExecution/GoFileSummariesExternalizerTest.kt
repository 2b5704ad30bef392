/*
 * Checks that GoFileSummariesExternalizer can write a map of per-file function summaries and read
 * it back intact, and that read rejects a stream carrying a bad dependency tag. roundTrip saves
 * into an in-memory buffer and then reads from those same bytes, so each test runs save and read
 * as a pair with no files involved.
 */
package com.selradex.dfa.symbolicExecution

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

class GoFileSummariesExternalizerTest {
  private val externalizer = GoFileSummariesExternalizer()

  private fun roundTrip(value: Map<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary>): Map<GoPerFileFunctionSummaryId, GoFunctionNilabilitySummary> {
    val bytes = ByteArrayOutputStream().also { externalizer.save(DataOutputStream(it), value) }.toByteArray()
    return externalizer.read(DataInputStream(ByteArrayInputStream(bytes)))
  }

  @Test
  fun `summaries with parameter and call dependencies survive a round trip`() {
    val callee = GoSimpleSummaryFunctionIdProducer(GoFunctionSummaryId("/src/b.go", "New", "*T"))
    val arg = GoValueNilability(GoNilability.Unknown, listOf(GoValueNilabilityDependency.Parameter(1)))
    val summaries = mapOf(
      GoPerFileFunctionSummaryId("f", null) to GoFunctionNilabilitySummary(
        GoValueNilability(GoNilability.NotNil, listOf(GoValueNilabilityDependency.Parameter(0), GoValueNilabilityDependency.Call(callee, listOf(arg))))),
      GoPerFileFunctionSummaryId("M", "T") to GoFunctionNilabilitySummary(GoValueNilability(GoNilability.Nilable, listOf())),
    )
    val read = roundTrip(summaries)
    assertEquals(summaries.keys, read.keys)
    // Values are compared through toString. Two summaries therefore match when their rendered
    // nilability and dependencies match, whatever equals does for these classes.
    assertEquals(summaries.mapValues { it.value.toString() }, read.mapValues { it.value.toString() })
    // Index 1 is the Call dependency, which follows Parameter(0). The cast fails if read changes
    // the order of dependencies.
    val readCall = read.getValue(GoPerFileFunctionSummaryId("f", null)).returnNilability.dependencies[1] as GoValueNilabilityDependency.Call
    // The nested callee id must come back through the producer. This checks that the call's
    // function id is restored, not just its printed form.
    assertEquals(callee.functionId, readCall.idProducer.id)
  }

  @Test
  fun `an unknown dependency tag is rejected`() {
    // one entry "f", no receiver, nilability 0, one dependency with tag 7
    val bytes = ByteArrayOutputStream().also { out ->
      DataOutputStream(out).apply { writeByte(1); writeUTF("f"); writeBoolean(false); writeByte(0); writeByte(1); writeByte(7) }
    }.toByteArray()
    // The hand-built stream follows the layout in the comment above. read must throw
    // IllegalArgumentException at tag 7, not return a result or fail some other way.
    assertThrows(IllegalArgumentException::class.java) { externalizer.read(DataInputStream(ByteArrayInputStream(bytes))) }
  }
}
