// Stand-in for the IDE platform's JBLabel: only the members the project calls.
package com.intellij.ui.components

import javax.swing.JLabel

open class JBLabel(text: String = "") : JLabel(text)
