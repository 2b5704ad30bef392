package com.selradex.documentation

import com.intellij.psi.PsiElement

/**
 * Adds a paragraph to the quick documentation of Go elements. Registered at the
 * com.selradex.additionalDocumentationProvider extension point; an empty string adds nothing.
 */
interface GoAdditionalDocumentationProvider {
  fun provideAdditionalDocumentation(element: PsiElement, originalElement: PsiElement?): String
}
