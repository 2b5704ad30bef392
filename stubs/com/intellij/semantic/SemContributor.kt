// Stand-in for the IDE platform's SemContributor extension point.
package com.intellij.semantic

import com.intellij.openapi.project.Project

abstract class SemContributor {
  abstract fun registerSemProviders(registrar: SemRegistrar, project: Project)
}
