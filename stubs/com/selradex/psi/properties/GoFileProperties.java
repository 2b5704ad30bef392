// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi.properties;

import com.intellij.psi.PsiFile;
import com.selradex.psi.GoFile;

/** What is known of a Go file without resolving anything: its package name. */
public final class GoFileProperties {
  public final String packageName;

  private GoFileProperties(String packageName) {
    this.packageName = packageName;
  }

  /** Null for a file that is no Go file. */
  public static GoFileProperties of(PsiFile file) {
    return file instanceof GoFile ? new GoFileProperties(((GoFile)file).getPackageName()) : null;
  }
}
