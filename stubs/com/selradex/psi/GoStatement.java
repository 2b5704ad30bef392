// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoStatement extends GoCompositeElement {

  /** A declaration stands as a statement in this stand-in (see GoVarDeclaration): the statement itself when it is one. */
  default GoConstDeclaration getConstDeclaration() {
    return this instanceof GoConstDeclaration ? (GoConstDeclaration)this : null;
  }

  default GoVarDeclaration getVarDeclaration() {
    return this instanceof GoVarDeclaration ? (GoVarDeclaration)this : null;
  }

  default GoTypeDeclaration getTypeDeclaration() {
    return this instanceof GoTypeDeclaration ? (GoTypeDeclaration)this : null;
  }
}
