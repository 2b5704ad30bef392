// Stand-in for the IDE platform's rd model class RdRichText: only the members the project calls.
package com.jetbrains.rd.ide.model

/** A text of styled parts: each part's style (SimpleTextAttributes style bits) and colour as RGB, if any. */
data class RdRichText(val parts: List<RdRichTextPart>)

data class RdRichTextPart(val text: String, val style: Int = 0, val foreground: Int? = null)
