/*
 * Checks two connection filters: DocumentChangePredicate accepts only RdDocumentChangeBase
 * instances, and ChangeFilterCollector forwards every value except F.a to its downstream
 * collector.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.RdDocumentChangeBase
import com.jetbrains.rd.platform.codeWithMe.U.F
import com.jetbrains.rd.platform.codeWithMe.U.l
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ChangeFiltersTest {
  @Test
  fun `only document changes pass the document change predicate`() {
    // An anonymous subclass is enough to pass; a string and null must not.
    assertTrue(DocumentChangePredicate(object : RdDocumentChangeBase() {}))
    assertFalse(DocumentChangePredicate("text"))
    assertFalse(DocumentChangePredicate(null))
  }

  @Test
  fun `the change filter drops the no-change sentinel and passes the rest`() {
    val passed = mutableListOf<l?>()
    val change = l()
    // The downstream collector records whatever gets through.
    val filter = ChangeFilterCollector(FlowCollector<l?> { passed.add(it) })
    runBlocking {
      // F.a comes both before and after the change, so the expected list checks that both are
      // dropped and the change keeps its place.
      filter.emit(F.a)
      filter.emit(change)
      filter.emit(F.a)
    }
    assertEquals(listOf(change), passed)
  }
}
