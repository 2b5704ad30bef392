/*
 * Adds editor coloring to module-file syntax trees by checking the kind of each element and
 * picking which child parts to color. annotate finds the right children and a TextAttributesKey,
 * guarding parts that may be absent, and passes them to setHighlighting. setHighlighting creates
 * one information-level annotation spanning the element and applies the key's colors. In unit-test
 * mode the annotation also carries the key's external name as its message, so tests can assert
 * which color was applied.
 */
package com.selradex.vgo.mod.highlighting;

import com.selradex.highlighting.GoSyntaxHighlightingColors;
import com.selradex.vgo.mod.psi.VgoKey;
import com.selradex.vgo.mod.psi.VgoModuleDirective;
import com.selradex.vgo.mod.psi.VgoModuleSpec;
import com.selradex.vgo.mod.psi.VgoRetractDirective;
import com.selradex.vgo.mod.psi.VgoRetractSpec;
import com.selradex.vgo.mod.psi.VgoToolchainDirective;
import com.selradex.vgo.mod.psi.VgoValue;
import com.intellij.lang.annotation.AnnotationBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public final class VgoHighlightingAnnotator implements Annotator {
  @Override
  public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
    if (element instanceof VgoModuleDirective) {
      // The name may be absent while a directive is still being typed, so it is colored only when
      // found.
      PsiElement moduleName = ((VgoModuleDirective)element).getIdentifierOrString();
      if (moduleName != null) {
        setHighlighting(moduleName, holder, GoSyntaxHighlightingColors.PACKAGE);
      }
    }
    else if (element instanceof VgoModuleSpec) {
      // The module path is always colored as a string; the version after it is optional and is
      // colored only when present.
      setHighlighting(((VgoModuleSpec)element).getIdentifier(), holder, DefaultLanguageHighlighterColors.STRING);
      PsiElement version = ((VgoModuleSpec)element).getModuleVersion();
      if (version != null) {
        setHighlighting(version, holder, VgoSyntaxHighlightingColors.MODULE_VERSION);
      }
    }
    else if (element instanceof VgoRetractDirective) {
      // Each spec is either a single version or a range, and the single version is checked first.
      // For a range, every version inside it gets the version color, so a two-ended range yields
      // two annotations. An empty spec list colors nothing.
      for (VgoRetractSpec spec : ((VgoRetractDirective)element).getRetractSpecList()) {
        if (spec.getVersion() != null) {
          setHighlighting(spec.getVersion(), holder, VgoSyntaxHighlightingColors.MODULE_VERSION);
        }
        else if (spec.getVersionRange() != null) {
          spec.getVersionRange()
            .getVersions()
            .forEach(version -> setHighlighting(version, holder, VgoSyntaxHighlightingColors.MODULE_VERSION));
        }
      }
    }
    else if (element instanceof VgoToolchainDirective) {
      // A default value takes precedence: it gets the string color, and the toolchain version is
      // looked up only when there is no default, in which case it is colored as a number.
      PsiElement toolchainDirective = ((VgoToolchainDirective)element).getDefault();
      if (toolchainDirective != null) {
        setHighlighting(toolchainDirective, holder, GoSyntaxHighlightingColors.STRING);
      }
      else {
        toolchainDirective = ((VgoToolchainDirective)element).getToolchainVersion();
        if (toolchainDirective != null) {
          setHighlighting(toolchainDirective, holder, GoSyntaxHighlightingColors.NUMBER);
        }
      }
    }
    else if (element instanceof VgoKey) {
      // Keys and values of key-value pairs get different colors, string and number respectively.
      setHighlighting((VgoKey)element, holder, GoSyntaxHighlightingColors.STRING);
    }
    else if (element instanceof VgoValue) {
      setHighlighting((VgoValue)element, holder, GoSyntaxHighlightingColors.NUMBER);
    }
  }

  /**
   * Each call adds exactly one annotation, so an element colored twice by different branches would
   * get two overlapping annotations.
   */
  private static void setHighlighting(@NotNull PsiElement element,
                                      @NotNull AnnotationHolder holder,
                                      @NotNull TextAttributesKey key) {
    // In tests the annotation carries the attribute key name so it can be checked
    AnnotationBuilder annotationBuilder = ApplicationManager.getApplication().isUnitTestMode()
                                          ? holder.newAnnotation(HighlightSeverity.INFORMATION, key.getExternalName())
                                          : holder.newSilentAnnotation(HighlightSeverity.INFORMATION);
    // The range is the element's whole text range; create() is the step that actually registers
    // the annotation with the holder.
    annotationBuilder.range(element).textAttributes(key).create();
  }
}
