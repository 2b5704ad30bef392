package com.selradex.inspections.fmtstring.parser.tokens

/**
 * %[flags][width][.precision][[index]]verb. width and precision are the written text ("*" or
 * "[2]*" for one taken from an argument), null when absent; verbIndex is the explicit argument
 * index before the verb.
 */
class GoFmtStringPlaceholder(
  text: String,
  startOffset: Int,
  val flags: String,
  val width: String?,
  val precision: String?,
  val verbIndex: Int?,
  val verb: Char,
) : GoFmtStringToken(text, startOffset)
