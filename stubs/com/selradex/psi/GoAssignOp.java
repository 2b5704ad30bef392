// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

/** The operator of an assignment: = or a compound one such as +=. */
public interface GoAssignOp extends GoCompositeElement {
}
