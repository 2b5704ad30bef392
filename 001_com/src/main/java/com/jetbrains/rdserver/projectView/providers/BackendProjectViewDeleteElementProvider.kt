package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys

/** Deletes the files and folders a client selected in the project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(dataContext)?.isNotEmpty() == true

  override fun deleteElement(dataContext: DataContext) {
    PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(dataContext)?.forEach { it.delete(this) }
  }
}
