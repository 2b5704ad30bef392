// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.stubs;

import com.intellij.psi.PsiElement;

/** The stub of a field definition (stub trees are not built in this stand-in). */
public interface GoFieldDefinitionStub {
  /** The element of the nearest enclosing stub of the class given. */
  PsiElement getParentStubOfType(Class<? extends PsiElement> psiClass);
}
