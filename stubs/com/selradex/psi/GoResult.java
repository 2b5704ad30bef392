// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoResult extends GoCompositeElement {
  /** The single unnamed result type, or null when the results are in parentheses. */
  GoType getType();

  GoParameters getParameters();
}
