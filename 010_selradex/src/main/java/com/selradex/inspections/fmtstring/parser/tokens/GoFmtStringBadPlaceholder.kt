package com.selradex.inspections.fmtstring.parser.tokens

/** A placeholder the format string ends inside, such as a trailing "%" or "%[1". */
class GoFmtStringBadPlaceholder(text: String, startOffset: Int) : GoFmtStringToken(text, startOffset)
