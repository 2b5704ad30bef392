package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RdRichText
import com.jetbrains.rd.ide.model.RdRichTextPart

/** This text as one rich-text part in the given style. */
fun String.toRichText(attributes: SimpleTextAttributes): RdRichText =
  RdRichText(listOf(RdRichTextPart(this, attributes.style, attributes.fgColor?.rgb)))
