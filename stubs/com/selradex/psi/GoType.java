// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElement;

public interface GoType extends GoCompositeElement {
  /** The type with every named type resolved to its definition. */
  GoType getUnderlyingType(PsiElement context);

  default String getPresentationText() {
    return getText();
  }

  /** The name the type is written with, or null for a type literal. */
  GoTypeReferenceExpression getTypeReferenceExpression();

  /** The type arguments written after the name, as in List[int]. */
  GoTypeArgs getTypeArguments();

  /** The declaration the type's name refers to. */
  default PsiElement contextlessResolve() {
    GoTypeReferenceExpression reference = getTypeReferenceExpression();
    return reference != null ? reference.resolve() : null;
  }
}
