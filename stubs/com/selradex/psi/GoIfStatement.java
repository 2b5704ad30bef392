// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoIfStatement extends GoStatement {
  GoSimpleStatement getSimpleStatement();

  GoExpression getCondition();

  GoBlock getBlock();

  GoElseStatement getElseStatement();

  default GoExpression getExpression() {
    return getCondition();
  }

  default GoSimpleStatement getInitStatement() {
    return getSimpleStatement();
  }
}
