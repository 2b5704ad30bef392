package com.selradex.vgo.project

import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.selradex.util.GoUtil
import java.util.function.BooleanSupplier

/** How Go module dependencies become library roots. */
object VgoLibraryRootsProvider {
  /** Whether the dependency's folder lies inside one of the project's content roots. */
  @JvmStatic
  fun hasRootInsideProject(dependency: VgoDependency, contentRoots: Array<VirtualFile>): Boolean {
    val root = dependency.root ?: return false
    return contentRoots.any { VfsUtilCore.isAncestor(it, root, false) }
  }

  object VgoDependenciesLibrary {
    /** Folders the go tool skips in a dependency: testdata, and names starting with "_" or "."; never the root itself. */
    @JvmStatic
    fun shouldExclude(isDir: Boolean, filename: String, isRoot: BooleanSupplier, isStrictRootChild: BooleanSupplier,
                      hasParentNotThatRoot: BooleanSupplier): Boolean =
      isDir && !isRoot.asBoolean && (filename == "testdata" || GoUtil.fileToIgnore(filename))
  }
}
