// Stand-in for the IDE platform's UI DSL validation tooltip: a label with the message.
package com.intellij.ui.dsl.builder.components

import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import javax.swing.JLabel

fun Row.validationTooltip(textToCopy: String, firstActionLink: Any?, secondActionLink: Any?,
                          validationType: ValidationType = ValidationType.ERROR, inlineBanner: Boolean = false): Cell<JLabel> =
  cell(JLabel(textToCopy))
