// Stand-in for the IDE platform's build-view API (FilePosition): only the members the project calls.
package com.intellij.build

import com.intellij.openapi.vfs.VirtualFile

/** A position in a file: the file, line and column (0-based). */
data class FilePosition(val file: VirtualFile, val line: Int, val column: Int)
