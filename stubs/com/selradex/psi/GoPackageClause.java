// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoPackageClause extends GoCompositeElement {
}
