/*
 * Creates a new Go modules project from the wizard's settings: it stores the SDK and module
 * settings on the project, then writes go.mod into the base folder and, if asked, the sample code.
 */
package com.selradex.vgo.wizard

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.DirectoryProjectGenerator
import com.intellij.platform.ProjectGeneratorPeer
import com.selradex.project.GoModuleBuilderBase
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.vgo.configuration.VgoProjectSettings

/** A Go modules project: the wizard's SDK and module settings, a go.mod named after the folder, and the sample when asked. */
class VgoProjectGenerator : DirectoryProjectGenerator<VgoNewProjectSettings> {
  override fun getName(): String = "Go"

  override fun createPeer(): ProjectGeneratorPeer<VgoNewProjectSettings> = VgoProjectGeneratorPeer(true)

  override fun generateProject(project: Project, baseDir: VirtualFile, settings: VgoNewProjectSettings, module: Module) {
    // With GoSdk.NULL the project's current SDK is left as it is.
    if (settings.sdk != GoSdk.NULL) GoSdkService.getInstance(project).setSdk(settings.sdk)
    VgoProjectSettings.getInstance(project).run {
      isIntegrationEnabled = true
      environment = settings.environment
      isVendoringEnabled = settings.vendoringMode
    }
    // An empty SDK version yields no go line; for a folder hello and version 1.22 the file reads
    // module hello, a blank line, then go 1.22.
    val goDirective = if (settings.sdk.version.isEmpty()) "" else "\ngo ${settings.sdk.version}\n"
    GoModuleBuilderBase.createFile("go.mod", "module ${baseDir.name}\n$goDirective", baseDir, module)
    if (settings.addSampleCode) GoSampleWithOnboardingTips.generateSampleWithOnboardingTips(module, baseDir)
  }
}
