// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import java.util.List;

public interface GoFile extends PsiFile, GoCompositeElement {
  String getPackageName();

  String getImportPath(boolean withVendoring);

  List<GoFunctionDeclaration> getFunctions();

  List<GoMethodDeclaration> getMethods();

  List<GoTypeSpec> getTypes();

  /** The import specs of the file. */
  default List<GoImportSpec> getImports() {
    return new java.util.ArrayList<>(com.intellij.psi.util.PsiTreeUtil.findChildrenOfType(this, GoImportSpec.class));
  }

  @Override
  default void accept(PsiElementVisitor visitor) {
    GoCompositeElement.super.accept(visitor);
  }
}
