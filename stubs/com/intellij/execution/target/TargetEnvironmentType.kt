// Stand-in for the IDE platform's TargetEnvironmentType: only the members the project calls.
package com.intellij.execution.target

abstract class TargetEnvironmentType<C : TargetEnvironmentConfiguration>(val id: String) {
  abstract val displayName: String
}
