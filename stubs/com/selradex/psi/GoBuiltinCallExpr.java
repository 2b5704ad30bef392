// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoBuiltinCallExpr extends GoCallLikeExpr {
  GoExpression getExpression();

  /** False when the name is shadowed by a declaration of the user. */
  boolean isTrulyBuiltin();
}
