// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoSignatureOwner extends GoCompositeElement {
  GoSignature getSignature();

  /** The type of the single unnamed result, or null. */
  default GoType getResultType() {
    GoSignature signature = getSignature();
    GoResult result = signature != null ? signature.getResult() : null;
    return result != null ? result.getType() : null;
  }
}
