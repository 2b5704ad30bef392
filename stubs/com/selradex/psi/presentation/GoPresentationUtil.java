// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.presentation;

import com.intellij.psi.PsiElement;
import com.selradex.psi.GoParameters;
import com.selradex.psi.GoResult;
import com.selradex.psi.GoTypeParameters;
import java.util.stream.Collectors;

/** Texts shown for signatures: the source text with each run of white space made one space. */
public final class GoPresentationUtil {
  private GoPresentationUtil() {
  }

  /** "(a, b int, c string)". */
  public static String getParameterPresentation(GoParameters parameters) {
    if (parameters == null) return "()";
    return parameters.getParameterDeclarationList().stream()
      .map(GoPresentationUtil::text)
      .collect(Collectors.joining(", ", "(", ")"));
  }

  /** "[T any, K comparable]". */
  public static String getTypeParameterPresentation(GoTypeParameters typeParameters) {
    return text(typeParameters);
  }

  /** "error", "(int, error)", or "" without results. */
  public static String getResultPresentation(GoResult result) {
    return result != null ? text(result) : "";
  }

  private static String text(PsiElement element) {
    return element.getText().trim().replaceAll("\\s+", " ");
  }
}
