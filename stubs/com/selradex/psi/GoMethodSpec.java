// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoMethodSpec extends GoNamedSignatureOwner {
  /** The signature with the type parameters of the interface replaced as in the instantiated type given. */
  GoSignature getSignature(GoType substitutionSource);
}
