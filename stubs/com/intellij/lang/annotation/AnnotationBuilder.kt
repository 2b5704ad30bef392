// Stand-in for the IDE platform's AnnotationBuilder: only the members the project calls.
package com.intellij.lang.annotation

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

class AnnotationBuilder internal constructor(private val holder: AnnotationHolder, private val severity: HighlightSeverity,
                                             private val message: String?, private var range: TextRange) {
  private var attributes: TextAttributesKey? = null

  /**
   * Both range setters take any range, unlike the platform's builder, which rejects a range
   * outside the annotated element.
   */
  fun range(element: PsiElement): AnnotationBuilder { range = element.textRange; return this }
  fun range(range: TextRange): AnnotationBuilder { this.range = range; return this }
  fun textAttributes(key: TextAttributesKey): AnnotationBuilder { attributes = key; return this }
  fun create() { holder.annotations.add(Annotation(range, severity, message, attributes)) }
}
