package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.util.application

/** Opens, in the running host, the dialog named by the command line's second argument. */
class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean
    get() = false

  override suspend fun start(args: List<String>) {
    processExternalCommandLine(args, null)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogStarterProcessExternalCommandLine2(args.getOrNull(1), this).invokeSuspend()

  /** Performs the registered action [actionId] on the event thread. */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: error("No action '$actionId'")
    application.invokeAndWait { action.actionPerformed(AnActionEvent(DataContext.EMPTY_CONTEXT)) }
  }
}
