// Stand-in for the plug-in's generated go.mod PSI (Go parser and PSI stand-in): only the members the project calls.
package com.selradex.vgo.mod.psi.impl;

import com.intellij.psi.PsiElement;

public interface VgoOnlyWorkFileDirective extends PsiElement {
}
