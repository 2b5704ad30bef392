/*
 * Starts the launcher with a test-only descriptor declaring an app starter, then checks the
 * arguments the starter got, the folder it opened, and that the Go plug-in turns gofmt off when a
 * conflicting file watcher appears. The launcher creates the starter from its class name, so
 * results come back through companion fields. The project is closed in finally, whether the check
 * passes or times out.
 */
package com.selradex

import com.intellij.application.options.CodeStyle
import com.intellij.idea.Main
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Pair
import com.intellij.plugins.watcher.model.ProjectTasksOptions
import com.intellij.plugins.watcher.model.TaskOptions
import com.selradex.formatter.settings.GoCodeStyleSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path

/** The launcher loads the build's plug-in descriptors, runs a starter by its id and the Go plug-in's project activities. */
class GoPluginStartTest {
  class OpenFolderStarter : ModernApplicationStarter() {
    override suspend fun start(args: List<String>) {
      arguments = args
      opened = ProjectManager.getInstance().openProject(Path.of(args[1]))
    }
  }

  @Test
  fun `the starter named first opens the folder, and the Go file-watcher activity then turns gofmt off on a conflict`(@TempDir dir: Path) {
    val descriptors = Files.createDirectories(dir.resolve("descriptors/META-INF/plugins"))
    Files.writeString(descriptors.resolve("start-test.xml"), """
      <idea-plugin><id>start.test</id><extensions defaultExtensionNs="com.intellij">
        <appStarter id="openFolder" implementation="${OpenFolderStarter::class.java.name}"/>
      </extensions></idea-plugin>""")
    val folder = Files.createDirectories(dir.resolve("hello"))
    // Adds the descriptors folder to the test's class path, so the launcher sees start-test.xml
    // beside the build's own descriptors.
    val loader = URLClassLoader(arrayOf(dir.resolve("descriptors").toUri().toURL()), javaClass.classLoader)
    // The first argument picks the starter by id; the whole list, id included, reaches start().
    runBlocking { Main.start(listOf("openFolder", folder.toString(), "-x"), loader) }

    assertEquals(listOf("openFolder", folder.toString(), "-x"), arguments)
    val project = opened!!
    // basePath uses forward slashes, so the folder path is converted before comparing.
    assertEquals(folder.toString().replace('\\', '/'), project.basePath)
    // The activity watches the project's file watchers; a "go fmt" watcher on Go files conflicts with gofmt on reformat.
    val style = CodeStyle.getSettings(project).getCustomSettings(GoCodeStyleSettings::class.java)
    val watchers = listOf(Pair(TaskOptions("go fmt", "\$GoExecPath$", "fmt ./...", GoFileType), true))
    try {
      runBlocking {
        withTimeout(10_000) {
          // Sets the go fmt watcher again every 20 ms until RUN_GO_FMT_ON_REFORMAT turns false, so
          // a change made before the activity starts watching is not lost; after 10 s withTimeout
          // throws and the test fails.
          while (style.RUN_GO_FMT_ON_REFORMAT) {
            ProjectTasksOptions.getInstance(project).setTasks(watchers)
            delay(20)
          }
        }
      }
    }
    finally {
      ProjectManager.getInstance().removeOpenProject(project)
      Disposer.dispose(project)
    }
  }

  companion object {
    private var arguments: List<String>? = null
    private var opened: Project? = null
  }
}
