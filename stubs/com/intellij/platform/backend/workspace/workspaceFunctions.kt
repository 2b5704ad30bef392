// Stand-in for the IDE platform's workspace helper functions.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import com.intellij.platform.workspace.storage.url.VirtualFileUrlManager

val Project.workspaceModel: WorkspaceModel get() = WorkspaceModel.getInstance(this)

fun VirtualFile.toVirtualFileUrl(manager: VirtualFileUrlManager): VirtualFileUrl = VirtualFileUrls.toVirtualFileUrl(this, manager)

val VirtualFileUrl.virtualFile: VirtualFile? get() = VirtualFileUrls.getVirtualFile(this)

/** The reactive workspace API is off in this stand-in; the event log is used. */
fun useReactiveWorkspaceModelApi(): Boolean = false
