// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.selradex.util.Value;

public interface GoKey extends GoCompositeElement {
  /** The constant value of the key, or null when it is not constant. */
  Value<?> getValue();
}
