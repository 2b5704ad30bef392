// Stand-in for the IDE platform's VFS helper functions: only the members the project calls.
package com.intellij.openapi.vfs

import java.nio.file.Path

fun Path.refreshAndFindVirtualFile(): VirtualFile? = LocalFileSystem.getInstance().refreshAndFindFileByNioFile(this)

fun Path.findFile(): VirtualFile? = LocalFileSystem.getInstance().findFileByNioFile(this)

fun VirtualFile.readText(): String = VfsUtilCore.loadText(this)
