// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.selradex.util.Value;

public interface GoExpression extends GoTypeOwner {
  /** The constant value of the expression, or null when it is not constant. */
  Value<?> getValue();

  /** The expression inside any parentheses around it. */
  default GoExpression unwrapParentheses() {
    return com.selradex.psi.impl.GoPsiImplUtil.unwrapParentheses(this);
  }
}
