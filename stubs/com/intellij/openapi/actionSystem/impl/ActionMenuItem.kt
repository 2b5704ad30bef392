// Stand-in for the IDE platform's menu item of an action.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import javax.swing.JMenuItem

open class ActionMenuItem(val anAction: AnAction) : JMenuItem(anAction.templatePresentation.text)
