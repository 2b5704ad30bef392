// Stand-in for the IDE platform's workspace model entity.
package com.intellij.platform.workspace.storage

interface WorkspaceEntity {
  val entitySource: EntitySource
}
