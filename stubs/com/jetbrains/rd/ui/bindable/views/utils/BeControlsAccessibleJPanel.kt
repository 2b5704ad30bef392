// Stand-in for the IDE platform's BeControlsAccessibleJPanel: only the members the project calls.
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

/** The Swing panel that shows a backend-described (Be) control. */
open class BeControlsAccessibleJPanel : JPanel()
