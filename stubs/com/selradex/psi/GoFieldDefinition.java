// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

public interface GoFieldDefinition extends GoNamedElement {

  /** There are no stub trees in this stand-in. */
  default com.selradex.stubs.GoFieldDefinitionStub getStub() {
    return null;
  }
}
