// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.PomTarget;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.Processor;
import com.selradex.psi.GoFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/** A Go package: the Go files of one directory that declare the same package name. */
public final class GoPackage implements PomTarget {
  private final PsiDirectory directory;
  private final String name;

  private GoPackage(PsiDirectory directory, String name) {
    this.directory = directory;
    this.name = name;
  }

  /** The package of the file, or null for a file outside any directory. */
  public static GoPackage of(GoFile file) {
    PsiDirectory directory = file.getContainingDirectory();
    String name = file.getPackageName();
    return directory != null && name != null ? new GoPackage(directory, name) : null;
  }

  /** The packages declared in the directory's Go files, in the order their names first appear; none for no directory. */
  public static Collection<GoPackage> in(PsiDirectory directory) {
    Set<GoPackage> result = new LinkedHashSet<>();
    if (directory == null) return result;
    for (PsiFile file : directory.getFiles()) {
      String name = file instanceof GoFile ? ((GoFile)file).getPackageName() : null;
      if (name != null) result.add(new GoPackage(directory, name));
    }
    return result;
  }

  private List<GoFile> getFiles() {
    List<GoFile> result = new ArrayList<>();
    for (PsiFile file : directory.getFiles()) {
      if (file instanceof GoFile && name.equals(((GoFile)file).getPackageName())) result.add((GoFile)file);
    }
    return result;
  }

  /** The import path of the package's first file that has one. */
  public String getImportPath(boolean withVendoring) {
    for (GoFile file : getFiles()) {
      String path = file.getImportPath(withVendoring);
      if (path != null) return path;
    }
    return null;
  }

  public GlobalSearchScope getScope() {
    List<VirtualFile> files = new ArrayList<>();
    for (GoFile file : getFiles()) if (file.getVirtualFile() != null) files.add(file.getVirtualFile());
    return GlobalSearchScope.filesScope(directory.getProject(), files);
  }

  public PsiFile find(Predicate<? super PsiFile> condition) {
    for (GoFile file : getFiles()) if (condition.test(file)) return file;
    return null;
  }

  /** False once the processor stops the walk. */
  public boolean processFiles(Processor<? super PsiFile> processor) {
    for (GoFile file : getFiles()) if (!processor.process(file)) return false;
    return true;
  }

  public PsiElement getNavigableElement() {
    return directory.isValid() ? directory : null;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GoPackage && ((GoPackage)o).directory.equals(directory) && ((GoPackage)o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(directory, name);
  }

  @Override
  public String toString() {
    return "GoPackage(" + name + " in " + directory.getVirtualFile().getPath() + ")";
  }
}
