// Stand-in for the IDE platform's inspection API: a fix offered for a problem.
package com.intellij.codeInspection

interface LocalQuickFix {
  fun getFamilyName(): String
}
