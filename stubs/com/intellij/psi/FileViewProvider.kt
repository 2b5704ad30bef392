// Stand-in for the IDE platform's FileViewProvider: a file's text as loaded from disk.
package com.intellij.psi

import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile

open class FileViewProvider(val manager: PsiManager, val virtualFile: VirtualFile) {
  open val contents: CharSequence by lazy { VfsUtilCore.loadText(virtualFile) }
}
