/*
 * Tests the new-project wizard end to end. The helper finds the registered VgoProjectGenerator and
 * fills the Swing page its peer builds. It then passes the peer's settings and the folder typed
 * into the location field to AbstractNewProjectStep.doGenerateProject. The test then checks the
 * files written to disk and the project's stored VgoProjectSettings.
 */
package com.selradex.vgo.wizard

import com.intellij.ide.util.projectWizard.AbstractNewProjectStep
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.platform.DirectoryProjectGenerator
import com.intellij.ui.UIBundle
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.ui.UIUtil
import com.selradex.GoPluginHost
import com.selradex.vgo.configuration.VgoEnvironmentVariablesField
import com.selradex.vgo.configuration.VgoProjectSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JComponent

class VgoProjectGeneratorTest {
  /** Fills the registered Go generator's wizard page for [folder], with or without the sample, and creates the project. */
  private fun create(folder: Path, sample: Boolean): VgoProjectSettings {
    // first() throws if no VgoProjectGenerator is registered, so the test fails before any page is
    // built.
    val generator = DirectoryProjectGenerator.EP_NAME.extensionList.filterIsInstance<VgoProjectGenerator>().first()
    val peer = generator.createPeer()
    val location = TextFieldWithBrowseButton().apply { text = folder.toString() }
    // The peer builds its page around this location field, and the field's text is also the folder
    // handed to generation below.
    val page = peer.getComponent(location) as JComponent
    // single() needs exactly one checkbox with the sample-code label; none or two of them fail the
    // test rather than setting the wrong box.
    UIUtil.findComponentsOfType(page, JBCheckBox::class.java).single { it.text == UIBundle.message("label.project.wizard.new.project.add.sample.code") }
      .isSelected = sample
    UIUtil.findComponentsOfType(page, VgoEnvironmentVariablesField::class.java).single().envs = mapOf("GOFLAGS" to "-mod=mod")
    // doGenerateProject returns the new project, which GoPluginHost.closing gets with the settings
    // lookup; its result is what the test inspects.
    return GoPluginHost.closing(AbstractNewProjectStep.doGenerateProject(location.text, generator, peer.getSettings())) { VgoProjectSettings.getInstance(it) }
  }

  @Test
  fun `the wizard makes a Go modules project with go_mod, its settings and, when asked, the sample indented with tabs`(@TempDir dir: Path) {
    // Started once and shared by both create calls below.
    GoPluginHost.start()
    val settings = create(dir.resolve("hello"), true)
    assertTrue(Files.readString(dir.resolve("hello/go.mod")).startsWith("module hello\n"))
    assertTrue(settings.isIntegrationEnabled)
    assertEquals(mapOf("GOFLAGS" to "-mod=mod"), settings.environment)
    val sample = Files.readString(dir.resolve("hello/main.go"))
    // The loop must be tab-indented at each level: the for line at one tab, the //TIP comment
    // inside it at two.
    assertTrue(sample.contains("\n\tfor i := 1; i <= 5; i++ {\n\t\t//TIP"), sample)
    // No run of two spaces anywhere, so no line was space-indented.
    assertFalse(sample.contains("  "), sample)

    // A second project in a sibling folder without the sample: go.mod is still written, main.go is
    // not.
    create(dir.resolve("plain"), false)
    assertTrue(Files.exists(dir.resolve("plain/go.mod")))
    assertFalse(Files.exists(dir.resolve("plain/main.go")))
  }
}
