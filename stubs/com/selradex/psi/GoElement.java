// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

/** An element of a composite literal: an optional key and a value. */
public interface GoElement extends GoCompositeElement {
  GoKey getKey();

  GoValue getValue();
}
