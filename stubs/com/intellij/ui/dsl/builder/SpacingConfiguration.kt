// Stand-in for the IDE platform's UI DSL spacing configuration: only the members the project calls.
package com.intellij.ui.dsl.builder

interface SpacingConfiguration {
  val horizontalIndent: Int
}

/** The default spacing. */
open class IntelliJSpacingConfiguration : SpacingConfiguration {
  override val horizontalIndent: Int = 20
}
