/*
 * Makes Go a language runtime for IntelliJ run targets, so that a target can carry a
 * GoLanguageRuntimeConfiguration. The platform calls it to create a fresh config, to copy one, to
 * build the settings form, and to create the introspector that examines the target. Each of these
 * receives the config it works on. Two volume descriptors name the places for project sources and
 * for compiled executables on the target.
 */
package com.selradex.execution.target

import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.selradex.i18n.GoBundle
import java.util.function.Supplier

/** The Go runtime on a run target: its settings, form and introspection. */
class GoLanguageRuntimeType : LanguageRuntimeType<GoLanguageRuntimeConfiguration>(TYPE_ID) {
  override val displayName: String = "Go"
  /**
   * Read from the bundle on each access, not stored.
   */
  override val configurableDescription: String get() = GoBundle.message("go.run.target.configurable.description")
  override val launchDescription: String get() = GoBundle.message("go.run.target.launch.description")

  override fun createDefaultConfig() = GoLanguageRuntimeConfiguration()

  /**
   * Copies by loading the original's state into a new config, instead of sharing the instance.
   */
  override fun duplicateConfig(config: GoLanguageRuntimeConfiguration) =
    GoLanguageRuntimeConfiguration().also { it.loadState(config.getState()) }

  /**
   * The form edits the given config; the target type and the supplier give it access to the target
   * being configured.
   */
  override fun createConfigurable(project: Project, config: GoLanguageRuntimeConfiguration,
                                  targetEnvironmentType: TargetEnvironmentType<*>,
                                  targetSupplier: Supplier<TargetEnvironmentConfiguration>): Configurable =
    GoLanguageRuntimeConfigurable(config, targetEnvironmentType, targetSupplier, project)

  override fun createIntrospector(config: GoLanguageRuntimeConfiguration) = GoLanguageRuntimeIntrospector(config)

  companion object {
    // Passed to the base class as this runtime type's id.
    const val TYPE_ID = "GoLanguageRuntime"

    // The two volumes differ by their VolumeType ids. Their texts are read from the bundle once,
    // when the companion is initialised.
    @JvmField
    val PROJECT_SOURCES_VOLUME = VolumeDescriptor(VolumeType("GoProjectSources"),
                                                  GoBundle.message("go.run.target.project.sources.label"),
                                                  GoBundle.message("go.run.target.project.sources.description"),
                                                  GoBundle.message("go.run.target.project.sources.title"), "")

    @JvmField
    val COMPILED_EXECUTABLES_VOLUME = VolumeDescriptor(VolumeType("GoCompiledExecutables"),
                                                       GoBundle.message("go.run.target.compiled.executables.label"),
                                                       GoBundle.message("go.run.target.compiled.executables.description"),
                                                       GoBundle.message("go.run.target.compiled.executables.title"), "")
  }
}
