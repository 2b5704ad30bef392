// Stand-in for the IDE platform's inspection API: one problem found, with its quick fixes.
package com.intellij.codeInspection

import com.intellij.psi.PsiElement

class ProblemDescriptor(val psiElement: PsiElement, val descriptionTemplate: String, val fixes: List<LocalQuickFix>)
