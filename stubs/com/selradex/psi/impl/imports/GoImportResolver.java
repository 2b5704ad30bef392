// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.impl.imports;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.ResolveState;
import com.selradex.psi.impl.GoPackage;
import java.util.Collection;

/** Finds the packages of an import path; the first resolver that answers (non-null) decides. */
public interface GoImportResolver {
  ExtensionPointName<GoImportResolver> EP_NAME = ExtensionPointName.create("com.selradex.importResolver");

  Collection<GoPackage> resolve(String importPath, Project project, Module module, ResolveState resolveState);
}
