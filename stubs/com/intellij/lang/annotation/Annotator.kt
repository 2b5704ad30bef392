// Stand-in for the IDE platform's Annotator extension point.
package com.intellij.lang.annotation

import com.intellij.psi.PsiElement

interface Annotator {
  fun annotate(element: PsiElement, holder: AnnotationHolder)
}
