// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.psi.PsiFile;

public interface GoCodeFragment extends GoFile {
  /** The file the fragment was created for. */
  PsiFile getContextFile();
}
