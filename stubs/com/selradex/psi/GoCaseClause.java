// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import java.util.List;

public interface GoCaseClause extends GoCompositeElement {
  /** Empty for the default clause. */
  List<GoExpression> getExpressionList();

  List<GoStatement> getStatementList();

  boolean isDefault();
}
