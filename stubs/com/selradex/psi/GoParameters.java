// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import java.util.List;

public interface GoParameters extends GoCompositeElement {
  List<GoParameterDeclaration> getParameterDeclarationList();

  /** The named parameters of all declarations, in order. */
  default List<GoParamDefinition> getDefinitionList() {
    List<GoParamDefinition> result = new java.util.ArrayList<>();
    for (GoParameterDeclaration declaration : getParameterDeclarationList()) result.addAll(declaration.getParamDefinitionList());
    return result;
  }
}
