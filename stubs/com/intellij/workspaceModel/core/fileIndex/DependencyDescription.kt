// Stand-in for the IDE platform's contributor dependencies: which parent entities' changes recompute the file sets.
package com.intellij.workspaceModel.core.fileIndex

import com.intellij.platform.workspace.storage.WorkspaceEntity

sealed interface DependencyDescription<E : WorkspaceEntity> {
  class OnParent<E : WorkspaceEntity, P : WorkspaceEntity>(val parentClass: Class<P>, val childrenGetter: (P) -> Sequence<E>) : DependencyDescription<E>
}
