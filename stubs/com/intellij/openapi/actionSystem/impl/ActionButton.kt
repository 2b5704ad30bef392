// Stand-in for the IDE platform's toolbar button: a Swing button for an action.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import javax.swing.JButton

open class ActionButton(val action: AnAction) : JButton(action.templatePresentation.text)
