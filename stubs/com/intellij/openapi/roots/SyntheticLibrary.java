// Stand-in for the IDE platform's SyntheticLibrary: only its exclusion condition is used.
package com.intellij.openapi.roots;

import com.intellij.openapi.util.Condition;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;
import java.util.function.BooleanSupplier;

public abstract class SyntheticLibrary {
  /** Whether a file under the library roots is left out, judged from its name and place. */
  @FunctionalInterface
  public interface ExcludeFileCondition {
    boolean shouldExclude(boolean isDir, String filename, BooleanSupplier isRoot, BooleanSupplier isStrictRootChild,
                          BooleanSupplier hasParentNotThatRoot);

    /** The condition over files under [roots]: a root itself is never excluded by its own name check. */
    default Condition<VirtualFile> transformToCondition(Collection<? extends VirtualFile> roots) {
      return file -> {
        VirtualFile parent = file.getParent();
        return shouldExclude(file.isDirectory(), file.getName(),
                             () -> roots.contains(file),
                             () -> parent != null && roots.contains(parent),
                             () -> parent != null && !roots.contains(parent));
      };
    }
  }
}
