// Stand-in for the IDE platform's run configuration.
package com.intellij.execution.configurations

interface RunConfiguration {
  var name: String
}
