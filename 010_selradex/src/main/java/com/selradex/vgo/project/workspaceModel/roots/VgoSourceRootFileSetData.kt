package com.selradex.vgo.project.workspaceModel.roots

import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileSetData

/** Marks a dependency's file set as Go sources. */
class VgoSourceRootFileSetData : WorkspaceFileSetData
