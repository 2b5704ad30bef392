// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl;

import com.intellij.psi.PsiElement;
import com.selradex.psi.GoExpression;
import com.selradex.psi.GoParenthesesExpr;
import com.selradex.psi.GoReferenceExpression;

public final class GoExpressionUtil {
  private GoExpressionUtil() {
  }

  /** The predeclared nil: an unqualified "nil" that no declaration of the user shadows. */
  public static boolean isNil(GoExpression expression) {
    while (expression instanceof GoParenthesesExpr) expression = ((GoParenthesesExpr)expression).getExpression();
    if (!(expression instanceof GoReferenceExpression)) return false;
    GoReferenceExpression reference = (GoReferenceExpression)expression;
    if (reference.getQualifier() != null || !reference.textMatches("nil")) return false;
    PsiElement target = reference.resolve();
    return target == null || GoPsiImplUtil.isBuiltinFile(target.getContainingFile());
  }
}
