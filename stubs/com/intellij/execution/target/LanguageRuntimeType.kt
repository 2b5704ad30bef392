// Stand-in for the IDE platform's LanguageRuntimeType: only the members the project calls.
package com.intellij.execution.target

import com.intellij.execution.process.ProcessOutput
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import java.util.concurrent.CompletableFuture
import java.util.function.Supplier

abstract class LanguageRuntimeType<C : LanguageRuntimeConfiguration>(val id: String) {
  abstract val displayName: String
  abstract val configurableDescription: String
  abstract val launchDescription: String

  abstract fun createDefaultConfig(): C
  abstract fun duplicateConfig(config: C): C
  abstract fun createConfigurable(project: Project, config: C, targetEnvironmentType: TargetEnvironmentType<*>,
                                  targetSupplier: Supplier<TargetEnvironmentConfiguration>): Configurable
  abstract fun createIntrospector(config: C): Introspector<C>?
  open fun isApplicableTo(runConfig: Any): Boolean = true

  /** Something on which scripts can be run to learn about the runtime. */
  interface Introspectable {
    fun promiseExecuteScript(script: List<String>): CompletableFuture<ProcessOutput?>
    fun getEnvironmentVariable(varName: String): String? = null
  }

  interface Introspector<C : LanguageRuntimeConfiguration> {
    fun introspect(subject: Introspectable): CompletableFuture<C>?
  }

  data class VolumeType(val id: String)

  data class VolumeDescriptor(val type: VolumeType, val wizardLabel: String, val description: String,
                              val browsingTitle: String, val defaultPath: String)
}
