package com.selradex.vgo.project.workspaceModel

import com.intellij.platform.workspace.storage.EntitySource

/** The source of the workspace entities the Go modules support writes. */
object GoLandEntitySource : EntitySource
