// Stand-in for the IDE platform's AnnotationHolder: collects the annotations made for one element.
package com.intellij.lang.annotation

import com.intellij.psi.PsiElement

open class AnnotationHolder(private val currentElement: PsiElement) {
  val annotations: MutableList<Annotation> = ArrayList()

  fun newAnnotation(severity: HighlightSeverity, message: String): AnnotationBuilder =
    AnnotationBuilder(this, severity, message, currentElement.textRange)

  fun newSilentAnnotation(severity: HighlightSeverity): AnnotationBuilder =
    AnnotationBuilder(this, severity, null, currentElement.textRange)
}
