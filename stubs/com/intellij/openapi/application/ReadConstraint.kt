// Stand-in for the IDE platform's ReadConstraint: only the members the project calls.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

/** A condition a read action waits for. */
fun interface ReadConstraint {
  fun isSatisfied(): Boolean

  companion object {
    /** The project's documents are committed: the stand-in commits each change at once, so this always holds. */
    @JvmStatic
    fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint { true }
  }
}
