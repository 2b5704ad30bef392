// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElement;

public interface GoConditionalExpr extends GoBinaryExpr {
  PsiElement getEq();

  PsiElement getNotEq();

  PsiElement getGreater();

  PsiElement getGreaterOrEqual();

  PsiElement getLess();

  PsiElement getLessOrEqual();
}
