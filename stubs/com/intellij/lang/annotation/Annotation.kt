// Stand-in for the IDE platform's Annotation: a range with a severity, message and colour key.
package com.intellij.lang.annotation

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.TextRange

class Annotation(val range: TextRange, val severity: HighlightSeverity, val message: String?, val textAttributes: TextAttributesKey?)
