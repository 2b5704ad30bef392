package com.selradex.execution.application

import com.intellij.execution.configurations.RunConfiguration

/** A run configuration that builds and runs a Go program with program arguments. */
class GoApplicationConfiguration(override var name: String) : RunConfiguration {
  /** The program arguments, as typed. */
  var params: String = ""
  var filePath: String = ""
}
