/*
 * Drives the code-insight settings form through apply and reset, finding its checkbox and radio
 * buttons by type inside the created component.
 */
package com.selradex.configuration

import com.selradex.codeInsight.GoCodeInsightSettings
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBRadioButton
import com.intellij.util.ThreeState
import com.intellij.util.ui.UIUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JComponent

class GoRootConfigurableTest {
  @Test
  fun `apply writes the form to the settings and reset reads them back`() {
    // Application-wide settings, so the values set here are what the new form loads.
    val settings = GoCodeInsightSettings.getInstance()
    settings.isSuggestParameterNames = true
    settings.directoryRename = ThreeState.UNSURE
    val configurable = GoRootConfigurable()
    val component = configurable.createComponent() as JComponent
    val checkBoxes = UIUtil.findComponentsOfType(component, JBCheckBox::class.java)
    val radios = UIUtil.findComponentsOfType(component, JBRadioButton::class.java)
    // The form starts from the settings: the first checkbox shows isSuggestParameterNames, so a
    // fresh form reports no change.
    assertTrue(checkBoxes[0].isSelected)
    assertFalse(configurable.isModified())

    checkBoxes[0].isSelected = false
    radios[1].isSelected = true // directory rename: rename the package
    assertTrue(configurable.isModified())
    // Copies the unchecked box and the chosen radio into the same settings object checked below.
    configurable.apply()
    assertFalse(settings.isSuggestParameterNames)
    assertEquals(ThreeState.YES, settings.directoryRename)

    settings.isSuggestParameterNames = true
    settings.directoryRename = ThreeState.NO
    // Reloads the form from settings changed behind its back; NO shows as the third radio button.
    configurable.reset()
    assertTrue(checkBoxes[0].isSelected)
    assertTrue(radios[2].isSelected)
    assertFalse(configurable.isModified())
  }
}
