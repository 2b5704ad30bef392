// Stand-in for the IDE platform's JBCheckBox: a Swing check box.
package com.intellij.ui.components

import javax.swing.JCheckBox

open class JBCheckBox(text: String? = null, selected: Boolean = false) : JCheckBox(text, selected)
