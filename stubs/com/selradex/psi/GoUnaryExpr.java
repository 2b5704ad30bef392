// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElement;

public interface GoUnaryExpr extends GoExpression {
  PsiElement getOperator();

  PsiElement getMul();

  PsiElement getBitAnd();

  PsiElement getNot();

  GoExpression getExpression();
}
