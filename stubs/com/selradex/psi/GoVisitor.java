// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

/** Each visit method falls back to the one of the element's wider kind, and finally to visitElement. */
public class GoVisitor extends PsiElementVisitor {
  /** Called by every Go element's accept: picks the visit method of the element's own kind. */
  public void visitGoElement(GoCompositeElement o) {
    if (o instanceof GoFunctionOrMethodDeclaration) visitFunctionOrMethodDeclaration((GoFunctionOrMethodDeclaration)o);
    else if (o instanceof GoUnaryExpr) visitUnaryExpr((GoUnaryExpr)o);
    else if (o instanceof GoReferenceExpression) visitReferenceExpression((GoReferenceExpression)o);
    else if (o instanceof GoCallExpr) visitCallExpr((GoCallExpr)o);
    else if (o instanceof GoFile) visitFile((GoFile)o);
    else visitCompositeElement(o);
  }

  public void visitFunctionOrMethodDeclaration(GoFunctionOrMethodDeclaration o) {
    visitCompositeElement(o);
  }

  public void visitUnaryExpr(GoUnaryExpr o) {
    visitCompositeElement(o);
  }

  public void visitReferenceExpression(GoReferenceExpression o) {
    visitCompositeElement(o);
  }

  public void visitCallExpr(GoCallExpr o) {
    visitCompositeElement(o);
  }

  public void visitCompositeElement(GoCompositeElement o) {
    visitElement(o);
  }

  @Override
  public void visitElement(PsiElement element) {
    super.visitElement(element);
  }
}
