// Stand-in for the plug-in's generated go.mod PSI (Go parser and PSI stand-in): only the members the project calls.
package com.selradex.vgo.mod.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;
import java.util.List;

public interface VgoReplaceDirective extends PsiElement {
  List<VgoReplacement> getReplacementList();
}
