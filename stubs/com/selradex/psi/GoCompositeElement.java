// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

public interface GoCompositeElement extends PsiElement {
  @Override
  default void accept(PsiElementVisitor visitor) {
    if (visitor instanceof GoVisitor) ((GoVisitor)visitor).visitGoElement(this);
    else visitor.visitElement(this);
  }
}
