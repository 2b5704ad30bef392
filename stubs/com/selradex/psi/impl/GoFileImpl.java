// Stand-in for the Go plug-in's Go file PSI: its nodes are the package clause and the import specs that GoFileReader reads;
// no Go parser beyond that (functions, methods and types are not read).
package com.selradex.psi.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.selradex.GoLanguage;
import com.selradex.psi.GoFile;
import com.selradex.psi.GoFunctionDeclaration;
import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoPackageClause;
import com.selradex.psi.GoTypeSpec;
import com.selradex.vgo.mod.psi.VgoFile;
import java.util.ArrayList;
import java.util.List;

public final class GoFileImpl extends PsiFileBase implements GoFile {
  public GoFileImpl(FileViewProvider viewProvider) {
    super(viewProvider, GoLanguage.INSTANCE);
  }

  @Override
  protected ASTNode parse(CharSequence text) {
    return GoFileReader.read(this, text);
  }

  @Override
  public String getPackageName() {
    GoPackageClause clause = PsiTreeUtil.getChildOfType(this, GoPackageClause.class);
    return clause != null ? clause.getText().substring("package".length()).trim() : null;
  }

  /**
   * The import path of the file's folder: the module path of the nearest go.mod above it joined with the folder's path below
   * that go.mod (the standard library's module "std" adds nothing); with vendoring, a folder in a vendor folder has the path below it.
   */
  @Override
  public String getImportPath(boolean withVendoring) {
    VirtualFile dir = getVirtualFile().getParent();
    VirtualFile root = dir;
    while (root != null && root.findChild("go.mod") == null) root = root.getParent();
    if (root == null) return null;
    PsiFile goMod = getManager().findFile(root.findChild("go.mod"));
    String modulePath = goMod instanceof VgoFile ? ((VgoFile)goMod).getModuleName() : null;
    if (modulePath == null) return null;
    List<String> path = new ArrayList<>();
    if (!modulePath.equals("std")) path.add(modulePath);
    for (String part : dir.getPath().substring(root.getPath().length()).split("/")) {
      if (withVendoring && part.equals("vendor")) path.clear();
      else if (!part.isEmpty()) path.add(part);
    }
    return String.join("/", path);
  }

  @Override
  public List<GoFunctionDeclaration> getFunctions() {
    return List.of();
  }

  @Override
  public List<GoMethodDeclaration> getMethods() {
    return List.of();
  }

  @Override
  public List<GoTypeSpec> getTypes() {
    return List.of();
  }
}
