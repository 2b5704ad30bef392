// Stand-in for the IDE platform's workspace model change of one entity.
package com.intellij.platform.workspace.storage

class EntityChange<E : WorkspaceEntity>(val oldEntity: E?, val newEntity: E?)
