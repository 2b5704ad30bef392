// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl;

import com.selradex.psi.GoExpression;
import com.selradex.util.Value;

public final class GoExpressionEvaluator {
  private GoExpressionEvaluator() {
  }

  /** The constant value of the expression, or null. */
  public static Value<?> evaluateExpression(GoExpression expression) {
    return expression != null ? expression.getValue() : null;
  }
}
