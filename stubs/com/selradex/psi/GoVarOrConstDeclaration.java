// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import java.util.List;

/** As GoVarDeclaration, a declaration stands as a statement in this stand-in. */
public interface GoVarOrConstDeclaration<S extends GoVarOrConstSpec<?>> extends GoStatement, GoTopLevelDeclaration {
  List<S> getSpecList();
}
