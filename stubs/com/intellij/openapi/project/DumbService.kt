// Stand-in for the IDE platform's DumbService: there is no indexing in the stand-in, so a project is never dumb.
package com.intellij.openapi.project

class DumbService(private val project: Project) {
  val isDumb: Boolean get() = false

  fun runWhenSmart(runnable: Runnable) = runnable.run()

  /** Whether [action] may run now (always: the stand-in is never dumb). */
  fun isUsableInCurrentContext(action: Any): Boolean = !isDumb

  fun <T> runReadActionInSmartMode(computable: com.intellij.openapi.util.Computable<T>): T =
    com.intellij.openapi.application.ApplicationManager.getApplication().runReadAction(computable)

  companion object {
    @JvmStatic fun getInstance(project: Project): DumbService = project.getService(DumbService::class.java)
    @JvmStatic fun isDumb(project: Project): Boolean = getInstance(project).isDumb
  }
}
