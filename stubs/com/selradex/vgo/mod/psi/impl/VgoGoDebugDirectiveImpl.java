// Stand-in for the plug-in's generated go.mod PSI (Go parser and PSI stand-in): only the members the project calls.
package com.selradex.vgo.mod.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.selradex.vgo.mod.psi.*;
import org.jetbrains.annotations.Nullable;
import java.util.List;

public class VgoGoDebugDirectiveImpl extends ASTWrapperPsiElement implements VgoGoDebugDirective {
  public VgoGoDebugDirectiveImpl(ASTNode node) {
    super(node);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof VgoVisitor) ((VgoVisitor)visitor).visitGoDebugDirective(this);
    else super.accept(visitor);
  }

  @Override
  public List<VgoKeyValue> getKeyValueList() {
    return findChildrenByClass(VgoKeyValue.class);
  }
}
