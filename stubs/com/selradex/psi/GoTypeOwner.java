// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.ResolveState;

public interface GoTypeOwner extends GoCompositeElement {
  GoType getGoType(ResolveState context);
}
