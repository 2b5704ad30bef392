// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;

public interface GoNamedElement extends GoTypeOwner, PsiNamedElement {
  PsiElement getIdentifier();

  default boolean isPublic() {
    String name = getName();
    return name != null && !name.isEmpty() && Character.isUpperCase(name.charAt(0));
  }

  @Override
  GoFile getContainingFile();

  /** Marked by a "Deprecated: " paragraph in the comment right before the element. */
  default boolean isDeprecated() {
    PsiElement e = getPrevSibling();
    // The comment group ends at a blank line.
    while (e instanceof com.intellij.psi.PsiComment || e instanceof com.intellij.psi.PsiWhiteSpace && !e.getText().contains("\n\n")) {
      if (e instanceof com.intellij.psi.PsiComment && e.getText().replaceFirst("^//\\s*", "").startsWith("Deprecated: ")) return true;
      e = e.getPrevSibling();
    }
    return false;
  }
}
