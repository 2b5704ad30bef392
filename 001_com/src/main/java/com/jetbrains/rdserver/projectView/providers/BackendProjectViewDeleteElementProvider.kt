/*
 * Deletes only when the data context carries a non-empty array of virtual files.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.application.runWriteAction

/** Deletes the files and folders a client selected in the project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(dataContext)?.isNotEmpty() == true

  override fun deleteElement(dataContext: DataContext) {
    val files = PlatformDataKeys.VIRTUAL_FILE_ARRAY.getData(dataContext) ?: return
    // Deleting virtual files needs write access, so all of them go in one write action, with the
    // provider object as the requestor. A delete that throws stops the loop and leaves the later
    // files in the array in place.
    runWriteAction { files.forEach { it.delete(this) } }
  }
}
