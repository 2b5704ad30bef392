// Stand-in for the IDE platform's workspace query: the entities of one class.
package com.intellij.platform.workspace.storage.query

import com.intellij.platform.workspace.storage.WorkspaceEntity

class CollectionQuery<T : WorkspaceEntity>(val entityClass: Class<T>)
