// Stand-in for the IDE platform's ModCommandExecutor: only the members the project calls.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor

/** Carries out mod commands: interactively (with the user, in an editor) or in batch. */
interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  /** How a batch run ended: [Result.SUCCESS], or with a message. */
  interface BatchExecutionResult {
    val message: String?
  }

  enum class Result : BatchExecutionResult {
    SUCCESS, NOTHING, CONFLICTS, ABORT;

    override val message: String? get() = null
  }

  /** A batch run that ended with this error message. */
  data class Error(override val message: String) : BatchExecutionResult

  companion object {
    @JvmStatic
    fun getInstance(): ModCommandExecutor =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(ModCommandExecutor::class.java)
  }
}
