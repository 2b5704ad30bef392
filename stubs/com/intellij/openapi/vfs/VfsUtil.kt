// Stand-in for the IDE platform's VfsUtil: only the members the project calls.
package com.intellij.openapi.vfs

import java.nio.file.Paths

class VfsUtil : VfsUtilCore() {
  companion object {
    @JvmStatic
    fun getCommonAncestor(files: Collection<VirtualFile>): VirtualFile? {
      if (files.isEmpty()) return null
      var common = files.first().toNioPath().normalize()
      for (f in files.drop(1)) {
        val p = f.toNioPath().normalize()
        while (!p.startsWith(common)) common = common.parent ?: return null
      }
      return LocalFileSystem.getInstance().findFileByNioFile(common)
    }

    /** True when [file] lies at or under the folder [ancestorPath]. */
    @JvmStatic
    fun isAncestorOrSelf(ancestorPath: String, file: VirtualFile): Boolean =
      file.toNioPath().normalize().startsWith(Paths.get(ancestorPath).normalize())

    @JvmStatic
    fun pathEqualsTo(file: VirtualFile, path: String): Boolean = VfsUtilCore.pathEqualsTo(file, path)

    /**
     * The refresh flag is ignored in this stub, which reads the disk directly; the platform
     * refreshes its file tree first when the flag is true.
     */
    @JvmStatic
    fun findFile(path: java.nio.file.Path, refresh: Boolean): VirtualFile? = LocalFileSystem.getInstance().findFileByNioFile(path)

    @JvmStatic
    fun saveText(file: VirtualFile, text: String) = file.setBinaryContent(text.toByteArray(file.charset))

    @JvmStatic
    fun loadText(file: VirtualFile): String = VfsUtilCore.loadText(file)
  }
}
