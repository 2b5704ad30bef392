// Stand-in for the IDE platform's storage replacement: the new storage and the one it was built from.
package com.intellij.platform.backend.workspace

import com.intellij.platform.workspace.storage.EntityStorage

class StorageReplacement(val snapshot: EntityStorage, val base: EntityStorage)
