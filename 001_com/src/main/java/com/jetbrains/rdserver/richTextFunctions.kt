package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ide.model.RdRichTextPart

/** This text as one rich-text part in the given style. */
fun String.toRichText(attributes: SimpleTextAttributes): RdRichText =
  RdRichText(listOf(RdRichTextPart(this, attributes.style, attributes.fgColor?.rgb)))

/** This text as one plain rich-text part, in [foreground] if one is given. */
fun String.toRichText(foreground: java.awt.Color?): RdRichText = toRichText(SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, foreground))

/** This text as one plain rich-text part. */
fun String.toRichAttributedText(): RdRichText = RdRichText(listOf(RdRichTextPart(this)))
