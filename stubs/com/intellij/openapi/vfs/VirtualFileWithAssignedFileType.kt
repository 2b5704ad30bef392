// Stand-in for the IDE platform's VirtualFileWithAssignedFileType: only the members the project calls.
package com.intellij.openapi.vfs

import com.intellij.openapi.fileTypes.FileType

/** A file that says its file type itself. */
interface VirtualFileWithAssignedFileType {
  fun getAssignedFileType(): FileType?
}
