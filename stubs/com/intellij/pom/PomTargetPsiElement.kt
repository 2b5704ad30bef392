// Stand-in for the IDE platform's PSI wrapper of a POM target: only the members the project calls.
package com.intellij.pom

import com.intellij.psi.PsiElement

interface PomTargetPsiElement : PsiElement {
  val target: PomTarget
}
