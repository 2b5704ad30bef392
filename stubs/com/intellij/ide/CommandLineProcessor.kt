// Stand-in for the IDE platform's CommandLineProcessor: only the members the project calls.
package com.intellij.ide

import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.nio.file.Files
import java.nio.file.Path

/** Runs a command line sent to the running IDE: by the starter its first argument names, else it opens the folders it lists. */
object CommandLineProcessor {
  class Result(val future: Deferred<CliResult>)

  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): Result =
    Result(CoroutineScope(Dispatchers.Default).async {
      val starter = args.firstOrNull()?.let { findStarter(it) }
      if (starter != null) {
        if (!starter.canProcessExternalCommandLine()) return@async CliResult(1, "'${args[0]}' can't run in a running IDE")
        return@async starter.processExternalCommandLine(args, currentDirectory)
      }
      for (arg in args) {
        val path = (currentDirectory?.let { Path.of(it).resolve(arg) } ?: Path.of(arg)).toAbsolutePath().normalize()
        if (!Files.isDirectory(path)) return@async CliResult(1, "Not a project folder: $path")
        ProjectManager.getInstance().openProject(path)
      }
      CliResult.OK
    })
}
