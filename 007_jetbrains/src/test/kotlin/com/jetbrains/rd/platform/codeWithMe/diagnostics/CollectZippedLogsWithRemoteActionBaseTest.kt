/*
 * Checks that the action takes the project from the event's data context and asks the subclass
 * whether remote logs may be collected. It then checks that collectLogs gets that answer and runs
 * off the Swing event thread.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities

class CollectZippedLogsWithRemoteActionBaseTest {
  @Test
  fun `collects the event project's logs off the Swing thread, remote ones only where allowed`(@TempDir dir: Path) {
    val project = ProjectImpl(dir)
    // collectLogs completes this future from whatever thread it runs on. It records the project,
    // the remote flag and whether that thread was the event dispatch thread.
    val collected = CompletableFuture<Triple<Project?, Boolean, Boolean>>()
    val action = object : CollectZippedLogsWithRemoteActionBase() {
      override fun canCollectRemoteLogs(project: Project?): Boolean = false

      override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
        collected.complete(Triple(project, collectClientLogs, SwingUtilities.isEventDispatchThread()))
        return null
      }
    }

    // The data context answers only the "project" key and gives null for all others.
    action.actionPerformed(AnActionEvent(DataContext { if (it == "project") project else null }))

    // actionPerformed may return before collectLogs runs, so this waits up to ten seconds; a
    // timeout throws and fails the test.
    val (logsProject, remoteLogs, onSwingThread) = collected.get(10, TimeUnit.SECONDS)
    assertSame(project, logsProject)
    assertFalse(remoteLogs)
    assertFalse(onSwingThread)
  }
}
