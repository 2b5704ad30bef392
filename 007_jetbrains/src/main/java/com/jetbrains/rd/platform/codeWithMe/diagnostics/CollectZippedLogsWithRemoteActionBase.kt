/*
 * Runs an IDE action that collects a zipped log archive and shows it in the file manager. On
 * invocation, a coroutine starts on the EDT and asks the subclass whether remote logs may be
 * included. It then runs the subclass's collectLogs on the IO dispatcher and reveals the returned
 * file, also on IO. Subclasses supply only collectLogs and canCollectRemoteLogs.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

abstract class CollectZippedLogsWithRemoteActionBase : AnAction(), DumbAware, ActionRemoteBehaviorSpecification.Frontend {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?
  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project
    // With no project open, the coroutine is bound to Lifetime.Eternal, so no project close can
    // cancel it.
    val lifetime = project?.lifetime ?: Lifetime.Eternal

    lifetime.launch(Dispatchers.EDT) {
      val allowCollectingRemoteLogs = allowCollectingRemoteLogs(project)
      // Collect the archive off the EDT, then reveal it
      val zippedLogsFile = withContext(Dispatchers.IO) {
        collectLogs(e.project, allowCollectingRemoteLogs)
      }
      // A null archive skips revealing and shows nothing.
      zippedLogsFile?.let {
        withContext(Dispatchers.IO) {
          RevealFileAction.openFile(it)
        }
      }
    }
  }

  private fun allowCollectingRemoteLogs(project: Project?): Boolean {
    return canCollectRemoteLogs(project)
  }

  companion object {
    const val NOTIFICATION_GROUP_ID = ""
  }
}
