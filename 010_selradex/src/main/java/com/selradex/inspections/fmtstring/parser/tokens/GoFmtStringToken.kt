package com.selradex.inspections.fmtstring.parser.tokens

/** A piece of a fmt format string: text is its source, starting at startOffset. */
abstract class GoFmtStringToken(val text: String, val startOffset: Int)
