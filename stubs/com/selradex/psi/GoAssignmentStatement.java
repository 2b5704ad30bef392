// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import java.util.List;

public interface GoAssignmentStatement extends GoSimpleStatement {
  GoLeftHandExprList getLeftHandExprList();

  GoAssignOp getAssignOp();

  List<GoExpression> getExpressionList();
}
