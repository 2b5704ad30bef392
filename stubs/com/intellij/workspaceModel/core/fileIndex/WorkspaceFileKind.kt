// Stand-in for the IDE platform's workspace file kinds.
package com.intellij.workspaceModel.core.fileIndex

enum class WorkspaceFileKind { CONTENT, TEST_CONTENT, EXTERNAL, EXTERNAL_SOURCE, CUSTOM }
