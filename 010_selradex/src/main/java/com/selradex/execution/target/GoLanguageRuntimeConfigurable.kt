/*
 * Builds the settings form for a Go runtime on a run target: two browsable fields edit the binary
 * path and GOPATH, a disabled field shows the detected version, and a group holds the volume
 * settings. Every field is bound to the shared GoLanguageRuntimeConfiguration, so values that
 * introspection writes there show up here, and edits go back to it.
 */
package com.selradex.execution.target

import com.selradex.i18n.GoBundle
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.target.LanguageRuntimeConfigurable
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.toMutableProperty
import java.util.function.Supplier

class GoLanguageRuntimeConfigurable(val config: GoLanguageRuntimeConfiguration,
                                    targetType: TargetEnvironmentType<*>,
                                    targetProvider: Supplier<TargetEnvironmentConfiguration>,
                                    project: Project) :
  LanguageRuntimeConfigurable(config, targetType, targetProvider, project) {
  
  override fun createPanel(): DialogPanel = panel {
    row(GoBundle.message("go.run.target.executable.path.label")) {
      browsableTextField(GoBundle.message("go.run.target.executable.path.title"),
                         config::goBinaryPath.toMutableProperty())
    }
    row(GoBundle.message("go.run.target.gopath.label")) {
      browsableTextField(GoBundle.message("go.run.target.gopath.title"),
                         config::goPath.toMutableProperty())
    }
    row(GoBundle.message("go.run.target.version.label")) {
      // Disabled so the version is only shown, never typed; it comes from the configuration as
      // filled in by introspection or by loaded state.
      textField()
        .bindText(config::goVersion)
        .align(AlignX.FILL)
        .enabled(false)
    }
    collapsibleGroup(ExecutionBundle.message("java.language.runtime.separator.advanced.volume.settings"), false) {
      // Each volume row edits the mapping for an identifier declared on GoLanguageRuntimeType; the
      // configuration saves and loads these same two identifiers in its state.
      addVolumeUI(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME)
      addVolumeUI(GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME)
    }.topGap(TopGap.NONE)
  }
}
