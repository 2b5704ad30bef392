// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.openapi.util.Pair;
import java.util.List;

public interface GoIndexOrSliceExpr extends GoExpression {
  /** The indexed expression. */
  GoExpression getExpression();

  /** The indexed expression, then the indices. */
  List<GoExpression> getExpressionList();

  /** A type written in the brackets, as in F[[]int]. */
  GoType getType();

  /** True for a[i], false for a slice such as a[i:j]. */
  boolean isIndexExpression();

  /** The first index (or low bound) and the second (or high bound). */
  Pair<GoExpression, GoExpression> getIndices();
}
