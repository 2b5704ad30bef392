// Stand-in for the Go plug-in's PSI (no parser behind it): only the members the project calls.
package com.selradex.psi;

import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;

public final class GoPsiTreeChangeProcessor {
  private GoPsiTreeChangeProcessor() {
  }

  /** Moves whenever a file of the directory changes, or a file is added or removed (which touches the directory). */
  public static ModificationTracker packageModificationTracker(PsiDirectory directory) {
    if (directory == null) return ModificationTracker.NEVER_CHANGED;
    VirtualFile dir = directory.getVirtualFile();
    return () -> {
      long stamp = dir.getTimeStamp();
      for (VirtualFile child : dir.getChildren()) stamp = Math.max(stamp, child.getModificationStamp());
      return stamp;
    };
  }
}
