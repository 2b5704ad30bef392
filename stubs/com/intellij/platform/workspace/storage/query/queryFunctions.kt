// Stand-in for the IDE platform's workspace query functions.
package com.intellij.platform.workspace.storage.query

import com.intellij.platform.workspace.storage.WorkspaceEntity

inline fun <reified T : WorkspaceEntity> entities(): CollectionQuery<T> = CollectionQuery(T::class.java)
