// Stand-in for the IDE platform's run configuration entry.
package com.intellij.execution

import com.intellij.execution.configurations.RunConfiguration

class RunnerAndConfigurationSettings(val configuration: RunConfiguration) {
  val name: String get() = configuration.name
}
