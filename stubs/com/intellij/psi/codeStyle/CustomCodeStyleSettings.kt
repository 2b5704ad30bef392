// Stand-in for the IDE platform's language code style settings base.
package com.intellij.psi.codeStyle

abstract class CustomCodeStyleSettings(val tagName: String, val container: CodeStyleSettings)
