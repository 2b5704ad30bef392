/*
 * Checks calculateDiff, which walks an old and a new iterator of highlighters ordered by start
 * offset and returns the old highlighters with no counterpart and the new ones with no
 * counterpart, in order. A counterpart has the same borders and the same attribute keys.
 * Highlighters are built with h, and each list is wrapped in ListIterator by the diff helper. A
 * separate check covers toList, which drains an iterator and then disposes it.
 */
package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.UserDataHolderBase
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HighlightersDiffCalculatorTest {
  private val keyword = TextAttributesKey.createTextAttributesKey("TEST_KEYWORD")
  private val string = TextAttributesKey.createTextAttributesKey("TEST_STRING")

  /**
   * Only the borders are real data here; toString prints them as "[start,end]" so the assertions
   * can compare diff results as strings.
   */
  private class Highlighter(override val startOffset: Int, override val endOffset: Int) : UserDataHolderBase(), RangeHighlighter {
    override fun toString() = "[$startOffset,$endOffset]"
  }

  /**
   * The keys are set only when some are given, so h(40, 50) on both sides leaves them unset, and
   * the pair still counts as having the same keys.
   */
  private fun h(start: Int, end: Int, vararg keys: TextAttributesKey) =
    Highlighter(start, end).apply { if (keys.isNotEmpty()) textAttributesKeys = arrayOf(*keys) }

  /** Walks a list of highlighters ordered by start offset; the keys come from the highlighter's user data. */
  private class ListIterator(private val list: List<RangeHighlighter>) : THighlighterIterator<RangeHighlighter> {
    private var index = 0
    var disposed = false
    /**
     * Reads list[index] with no bounds check, so a caller must consult atEnd before touching
     * current, start, end or the keys.
     */
    override val current get() = list[index]
    override val start get() = current.startOffset
    override val end get() = current.endOffset
    override val textAttributesKeys get() = current.textAttributesKeys
    override fun atEnd() = index >= list.size
    override fun advance() { index++ }
    /**
     * Only records the call, so the toList test can see that the iterator was released.
     */
    override fun dispose() { disposed = true }
  }

  private fun diff(old: List<RangeHighlighter>, new: List<RangeHighlighter>) = calculateDiff(ListIterator(old), ListIterator(new))

  @Test
  fun `highlighters with the same borders and keys have counterparts, the others are in the diff in order`() {
    val same = h(0, 5, keyword)
    val untouched = h(40, 50)
    // Traced: [0,5] has keyword on both sides and drops out, and [40,50] has no keys on either
    // side and drops out. [10,20] has keyword before and string after, so it appears once in each
    // list.
    val (olds, news) = diff(listOf(same, h(10, 20, keyword), untouched), listOf(h(0, 5, keyword), h(10, 20, string), h(40, 50)))
    assertEquals(listOf("[10,20]"), olds.map { it.toString() })
    assertEquals(listOf("[10,20]"), news.map { it.toString() })
    assertEquals(keyword, olds.single().textAttributesKeys!!.single())
    assertEquals(string, news.single().textAttributesKeys!!.single())

    // Two keys in the same order on both sides match, so both results are empty.
    val (none, noneNew) = diff(listOf(h(0, 5, keyword, string)), listOf(h(0, 5, keyword, string)))
    assertTrue(none.isEmpty() && noneNew.isEmpty())
  }

  @Test
  fun `an old highlighter starting earlier, a new one ending earlier and what is left of either list are in the diff`() {
    // Traced: old [0,3] starts before new [5,8] and goes to olds. New [5,8] ends before old [5,10]
    // and goes to news. [5,10] and [20,30] match, and [35,40] and [45,50] are left over in the new
    // list.
    val (olds, news) = diff(listOf(h(0, 3), h(5, 10), h(20, 30)), listOf(h(5, 8), h(5, 10), h(20, 30), h(35, 40), h(45, 50)))
    assertEquals(listOf("[0,3]"), olds.map { it.toString() })
    assertEquals(listOf("[5,8]", "[35,40]", "[45,50]"), news.map { it.toString() })

    // With an empty new iterator, every old highlighter is left over and stays in order.
    val (rest, empty) = diff(listOf(h(1, 2), h(3, 4)), emptyList())
    assertEquals(listOf("[1,2]", "[3,4]"), rest.map { it.toString() })
    assertTrue(empty.isEmpty())
  }

  @Test
  fun `toList gives every highlighter and disposes the iterator`() {
    val iterator = ListIterator(listOf(h(0, 1), h(2, 3)))
    assertEquals(listOf("[0,1]", "[2,3]"), iterator.toList().map { it.toString() })
    assertTrue(iterator.disposed)
  }
}
