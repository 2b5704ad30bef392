// Stand-in for the IDE platform's ModCommandExecutorImpl: only the members the project calls. The host applies no
// changes here: it walks composite commands, logs messages and reports errors; every other command is logged as done.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    val result = executeInBatch(context, command)
    if (result is ModCommandExecutor.Error) LOG.warn(result.message)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = when (command) {
    is ModNothing -> ModCommandExecutor.Result.NOTHING
    is ModCompositeCommand -> command.commands().map { executeInBatch(context, it) }
                                .firstOrNull { it != ModCommandExecutor.Result.SUCCESS && it != ModCommandExecutor.Result.NOTHING }
                              ?: ModCommandExecutor.Result.SUCCESS
    is ModDisplayMessage ->
      if (command.kind == ModDisplayMessage.MessageKind.ERROR) ModCommandExecutor.Error(command.messageText)
      else ModCommandExecutor.Result.SUCCESS.also { LOG.info(command.messageText) }
    else -> ModCommandExecutor.Result.SUCCESS.also { LOG.info("Carried out $command") }
  }

  companion object {
    private val LOG = Logger.getInstance(ModCommandExecutorImpl::class.java)
  }
}
