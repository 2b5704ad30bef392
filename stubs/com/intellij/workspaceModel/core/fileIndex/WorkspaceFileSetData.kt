// Stand-in for the IDE platform's file-set data marker.
package com.intellij.workspaceModel.core.fileIndex

interface WorkspaceFileSetData
