// Stand-in for the IDE platform's JBRadioButton: a Swing radio button.
package com.intellij.ui.components

import javax.swing.JRadioButton

open class JBRadioButton(text: String? = null) : JRadioButton(text)
