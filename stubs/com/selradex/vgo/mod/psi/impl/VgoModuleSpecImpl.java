// Stand-in for the plug-in's generated go.mod PSI (Go parser and PSI stand-in): only the members the project calls.
package com.selradex.vgo.mod.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.selradex.vgo.mod.psi.*;
import org.jetbrains.annotations.Nullable;
import java.util.List;

public class VgoModuleSpecImpl extends ASTWrapperPsiElement implements VgoModuleSpec {
  public VgoModuleSpecImpl(ASTNode node) {
    super(node);
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    if (visitor instanceof VgoVisitor) ((VgoVisitor)visitor).visitModuleSpec(this);
    else super.accept(visitor);
  }

  @Override
  public PsiElement getIdentifier() {
    return findChildrenByType(VgoTypes.IDENTIFIER).get(0);
  }

  @Override
  public @Nullable PsiElement getModuleVersion() {
    List<PsiElement> ids = findChildrenByType(VgoTypes.IDENTIFIER); return ids.size() > 1 ? ids.get(1) : null;
  }
}
