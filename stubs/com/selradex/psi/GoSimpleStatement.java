// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoSimpleStatement extends GoStatement {

  /** The statement itself when it is a short variable declaration (see GoStatement). */
  default GoVarSpec getShortVarDeclaration() {
    return this instanceof GoShortVarDeclaration ? (GoShortVarDeclaration)this : null;
  }
}
