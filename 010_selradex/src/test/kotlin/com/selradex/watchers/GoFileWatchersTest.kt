/*
 * Tests how file watchers that format Go files are detected and what happens once one is found.
 * The first test registers project watchers and expects getConflictingFileWatchers to return only
 * the enabled ones that run go fmt or gofmt -w on Go files. The second test calls
 * checkFormatterAndWatchersSettings on a conflicting watcher. It expects RUN_GO_FMT_ON_REFORMAT
 * cleared in the project's Go code style and one notification over two calls. It also expects the
 * on-save presentation service to switch from no comment to a warning comment.
 */
package com.selradex.watchers

import com.intellij.application.options.CodeStyle
import com.intellij.ide.actionsOnSave.ActionOnSaveContext
import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Pair
import com.intellij.plugins.watcher.model.ApplicationTasksOptions
import com.intellij.plugins.watcher.model.ProjectTasksOptions
import com.intellij.plugins.watcher.model.TaskOptions
import com.selradex.GoFileType
import com.selradex.formatter.settings.GoCodeStyleSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class GoFileWatchersTest {
  @Test
  fun `known formatter watchers on Go files are found`(@TempDir dir: Path) {
    // A real, executable file named gofmt serves as the program of the two gofmt watchers.
    val gofmt = dir.resolve("gofmt").also { Files.writeString(it, "#!/bin/sh\n"); it.toFile().setExecutable(true) }
    val project = ProjectImpl(dir, "w")
    // Each Pair is a watcher and its enabled flag. Only the last two are expected back. The others
    // are disabled, have no file type, have a space before fmt, or call gofmt with -l instead of
    // -w.
    ProjectTasksOptions.getInstance(project).setTasks(listOf(
      Pair(TaskOptions("disabled", "\$GoExecPath$", "fmt ./...", GoFileType), false),
      Pair(TaskOptions("not go", "\$GoExecPath$", "fmt ./...", null), true),
      Pair(TaskOptions("leading space", "\$GoExecPath$", " fmt ./...", GoFileType), true),
      Pair(TaskOptions("no -w", gofmt.toString(), "-l \$FilePath$", GoFileType), true),
      Pair(TaskOptions("go fmt", "\$GoExecPath$", "fmt ./...", GoFileType), true),
      Pair(TaskOptions("gofmt -w", gofmt.toString(), "-w \$FilePath$", GoFileType), true)))
    // Application-level watchers are emptied so only the project's list can produce results.
    ApplicationTasksOptions.getInstance().setTasks(emptyList())
    // The expected list follows registration order, so the check is order-sensitive.
    assertEquals(listOf("go fmt", "gofmt -w"), getConflictingFileWatchers(project).map { it.name }.toList())
  }

  @Test
  fun `a conflict turns gofmt on reformat off, notifies once and changes the on-save comment`(@TempDir dir: Path) {
    System.setProperty("idea.platform.prefix", "SelraDex")
    val project = ProjectImpl(dir, "c")
    val notes = ArrayList<Notification>()
    // Collects every notification posted on the project's message bus so they can be counted.
    project.messageBus.connect().subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) { notes.add(notification) }
    })
    ProjectTasksOptions.getInstance(project).setTasks(listOf(Pair(TaskOptions("fmt on save", "\$GoExecPath$", "fmt \$FilePath$", GoFileType), true)))
    ApplicationTasksOptions.getInstance().setTasks(emptyList())
    val style = CodeStyle.getSettings(project).getCustomSettings(GoCodeStyleSettings::class.java)
    val presentation = GoFileWatcherFormatOnSavePresentationService()
    // Before any check the service gives no custom comment.
    assertNull(presentation.getCustomFormatComment(ActionOnSaveContext(project)))

    // Called twice so the count below proves the second call posts no new notification.
    checkFormatterAndWatchersSettings(project)
    checkFormatterAndWatchersSettings(project)
    assertFalse(style.RUN_GO_FMT_ON_REFORMAT)
    assertEquals(1, notes.size)
    // The comment now exists and is flagged as a warning; !! fails the test if it is still null.
    assertTrue(presentation.getCustomFormatComment(ActionOnSaveContext(project))!!.isWarning)
  }
}
