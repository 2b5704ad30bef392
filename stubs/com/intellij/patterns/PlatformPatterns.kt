// Stand-in for the IDE platform's pattern factory: only the members the project calls.
package com.intellij.patterns

import com.intellij.psi.PsiElement

object PlatformPatterns {
  @JvmStatic
  fun psiElement(): PsiElementPattern.Capture<PsiElement> = PsiElementPattern.Capture(PsiElement::class.java)
}
