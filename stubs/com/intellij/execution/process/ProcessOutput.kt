// Stand-in for the IDE platform's ProcessOutput: a finished process's output and exit code.
package com.intellij.execution.process

class ProcessOutput @JvmOverloads constructor(var stdout: String = "", var stderr: String = "", var exitCode: Int = 0,
                                              var isTimeout: Boolean = false, var isCancelled: Boolean = false) {
  val stdoutLines: List<String> get() = stdout.lines().filter { it.isNotEmpty() }
  fun checkSuccess(): Boolean = exitCode == 0 && !isTimeout && !isCancelled
}
