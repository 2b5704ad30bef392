package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

/**
 * Calculates difference between two sequences of highlighters.
 * Ordered sequence [old] and ordered sequence [new] are expected as an input.
 * The intersection of the sequences can be of any form: we don't make any assumptions about it here.
 *
 * The algorithm can be described as follows:
 *  Borders of each highlighter are constructed from its start and end offsets.
 *  We iterate both sequences simultaneously and search for illegal highlighters.
 *  Illegal highlighters are ones that do not have counterparts in another sequence. We consider a pair
 *  of highlighters a counterpart if they have exactly the same borders and text attribute keys.
 *  To search for such highlighters we look at the borders of highlighters located in the same place.
 *  Highlighters of [old] that start before the current highlighter of [new] are added to the diff,
 *  as are highlighters of [new] that end before the current highlighter of [old].
 *  If two highlighters at the same place are not counterparts, both of them are added to the diff.
 *  Once one of the sequences is exhausted, all the remaining highlighters of the other one are added to the diff.
 *
 *  Example of illegal highlighters:
 *  1.
 *  |_______|
 *  |___|
 *  2.
 *  |___|
 *  |_______|
 *
 * @return Sequences of elements of [old] and [new] that do not have counterparts in another
 *         collection in the same order as they appeared in the input.
 */
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, new: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
  val olds = mutableListOf<TOld>()
  val news = mutableListOf<TNew>()
  while (!old.atEnd() || !new.atEnd()) {
    while (!old.atEnd() && (new.atEnd() || old.start < new.start)) {
      olds.add(old.current)
      old.advance()
    }
    while (!new.atEnd() && (old.atEnd() || old.end > new.end)) {
      news.add(new.current)
      new.advance()
    }
    if (old.atEnd() || new.atEnd()) continue
    if (old.start != new.start || old.end != new.end || !old.textAttributesKeys.contentEquals(new.textAttributesKeys)) {
      olds.add(old.current)
      news.add(new.current)
    }
    new.advance()
    old.advance()
  }
  assert(old.atEnd() && new.atEnd())
  return Pair(olds, news)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
  val result = mutableListOf<T>()
  return try {
    while (!atEnd()) {
      result.add(this.current)
      advance()
    }
    result
  } finally {
    dispose()
  }
}

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()
