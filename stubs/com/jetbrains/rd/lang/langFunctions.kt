// Stand-in for the IDE platform's rd language functions: only the members the project calls.
package com.jetbrains.rd.lang

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.jetbrains.rd.ide.model.RdFileType

/** The local file type the backend's one stands for; null when none of this name is registered. */
fun fromModel(fileType: RdFileType): FileType? = FileTypeManager.getInstance().findFileTypeByName(fileType.name)
