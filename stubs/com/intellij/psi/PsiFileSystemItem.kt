// Stand-in for the IDE platform's PsiFileSystemItem: only the members the project calls.
package com.intellij.psi

import com.intellij.openapi.vfs.VirtualFile

interface PsiFileSystemItem : PsiElement {
  val name: String
  val virtualFile: VirtualFile?
  val isDirectory: Boolean
}
