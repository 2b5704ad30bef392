// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl;

import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoType;
import java.util.Objects;

/** An element with the instantiated type its type parameters are to be replaced from (null for none). */
public final class GoElementWithSubst<T extends GoNamedElement> {
  private final T element;
  private final GoType substitutionSource;

  private GoElementWithSubst(T element, GoType substitutionSource) {
    this.element = element;
    this.substitutionSource = substitutionSource;
  }

  public static <T extends GoNamedElement> GoElementWithSubst<T> create(T element, GoType substitutionSource) {
    return new GoElementWithSubst<>(element, substitutionSource);
  }

  public T getElement() {
    return element;
  }

  public GoType getSubstitutionSource() {
    return substitutionSource;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GoElementWithSubst && ((GoElementWithSubst<?>)o).element.equals(element) &&
           Objects.equals(((GoElementWithSubst<?>)o).substitutionSource, substitutionSource);
  }

  @Override
  public int hashCode() {
    return element.hashCode() * 31 + Objects.hashCode(substitutionSource);
  }
}
