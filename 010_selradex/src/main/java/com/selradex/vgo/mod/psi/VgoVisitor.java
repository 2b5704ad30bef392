/*
 * Visits module-file PSI elements with one method per element kind, each of which by default hands
 * off to a more general method. Most go straight to visitPsiElement. The exclude, module, require,
 * retract and tool directives go through visitOnlyModFileDirective, and the use directive goes
 * through visitOnlyWorkFileDirective. Every path ends in visitElement, so a subclass can handle a
 * single kind, a whole group, or every element.
 */
package com.selradex.vgo.mod.psi;

import com.selradex.vgo.mod.psi.impl.VgoOnlyModFileDirective;
import com.selradex.vgo.mod.psi.impl.VgoOnlyWorkFileDirective;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class VgoVisitor extends PsiElementVisitor {

  public void visitExcludeDirective(@NotNull VgoExcludeDirective o) {
    visitOnlyModFileDirective(o);
  }

  public void visitGoDebugDirective(@NotNull VgoGoDebugDirective o) {
    visitPsiElement(o);
  }

  public void visitGoVersionDirective(@NotNull VgoGoVersionDirective o) {
    visitPsiElement(o);
  }

  public void visitKey(@NotNull VgoKey o) {
    visitPsiElement(o);
  }

  public void visitKeyValue(@NotNull VgoKeyValue o) {
    visitPsiElement(o);
  }

  public void visitModuleDirective(@NotNull VgoModuleDirective o) {
    visitOnlyModFileDirective(o);
  }

  public void visitModuleSpec(@NotNull VgoModuleSpec o) {
    visitPsiElement(o);
  }

  public void visitReplaceDirective(@NotNull VgoReplaceDirective o) {
    visitPsiElement(o);
  }

  public void visitReplacement(@NotNull VgoReplacement o) {
    visitPsiElement(o);
  }

  public void visitRequireDirective(@NotNull VgoRequireDirective o) {
    visitOnlyModFileDirective(o);
  }

  public void visitRetractDirective(@NotNull VgoRetractDirective o) {
    visitOnlyModFileDirective(o);
  }

  public void visitRetractSpec(@NotNull VgoRetractSpec o) {
    visitPsiElement(o);
  }

  public void visitToolDirective(@NotNull VgoToolDirective o) {
    visitOnlyModFileDirective(o);
  }

  public void visitToolchainDirective(@NotNull VgoToolchainDirective o) {
    visitPsiElement(o);
  }

  public void visitUseDirective(@NotNull VgoUseDirective o) {
    visitOnlyWorkFileDirective(o);
  }

  public void visitValue(@NotNull VgoValue o) {
    visitPsiElement(o);
  }

  public void visitVersionRange(@NotNull VgoVersionRange o) {
    visitPsiElement(o);
  }

  /**
   * Overriding this handles all five mod-only directives at once, except in a subclass that
   * overrides one of their specific methods without calling super.
   */
  public void visitOnlyModFileDirective(@NotNull VgoOnlyModFileDirective o) {
    visitPsiElement(o);
  }

  /**
   * Only the use directive reaches this method by default.
   */
  public void visitOnlyWorkFileDirective(@NotNull VgoOnlyWorkFileDirective o) {
    visitPsiElement(o);
  }

  /**
   * Every default chain passes through here right before the platform's visitElement.
   */
  public void visitPsiElement(@NotNull PsiElement o) {
    visitElement(o);
  }

}
