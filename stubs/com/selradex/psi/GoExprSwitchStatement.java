// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import java.util.List;

public interface GoExprSwitchStatement extends GoSwitchStatement {
  GoSimpleStatement getSimpleStatement();

  /** The switch tag, null for a tagless switch. */
  GoExpression getExpression();

  List<GoCaseClause> getCaseClauseList();

  default GoExpression getCondition() {
    return getExpression();
  }

  default GoSimpleStatement getInitStatement() {
    return getSimpleStatement();
  }
}
