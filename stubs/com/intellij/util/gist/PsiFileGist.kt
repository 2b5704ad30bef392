// Stand-in for the IDE platform's PSI file gist: data computed from a file and kept until the file changes.
package com.intellij.util.gist

import com.intellij.psi.PsiFile

interface PsiFileGist<Data> {
  fun getFileData(file: PsiFile): Data
}
