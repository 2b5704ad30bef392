// Stand-in for the IDE platform's TargetEnvironmentConfiguration: only the members the project calls.
package com.intellij.execution.target

abstract class TargetEnvironmentConfiguration(typeId: String) : ContributedConfigurationBase(typeId) {
  var displayName: String = ""
}
