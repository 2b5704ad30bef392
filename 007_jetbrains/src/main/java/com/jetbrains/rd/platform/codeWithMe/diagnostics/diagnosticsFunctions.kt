package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Path
import kotlin.io.path.exists

/** Deletes a temporary file, or a temporary folder with all it holds; a path that is gone already is left be. */
fun Path.deleteTempDirectory() {
  if (exists()) toFile().deleteRecursively()
}
