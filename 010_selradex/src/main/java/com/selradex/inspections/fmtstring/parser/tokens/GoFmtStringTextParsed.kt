package com.selradex.inspections.fmtstring.parser.tokens

/** Literal text between placeholders. */
class GoFmtStringTextParsed(text: String, startOffset: Int) : GoFmtStringToken(text, startOffset)
