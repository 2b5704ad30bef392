// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElement;

public interface GoReferenceExpressionBase extends GoQualifier, GoResolvable {
  PsiElement getIdentifier();

  GoReferenceExpressionBase getQualifier();

  PsiElement resolve();
}
