// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import java.util.List;

public interface GoVarOrConstSpec<D extends GoVarOrConstDefinition> extends GoCompositeElement {
  List<D> getDefinitionList();
}
