package com.selradex.inspections.fmtstring.parser.tokens

/** "%%", which prints one percent sign and takes no argument. */
class GoFmtStringEscapedPercent(startOffset: Int) : GoFmtStringToken("%%", startOffset)
