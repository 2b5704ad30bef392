// Stand-in for the IDE platform's menu of an action group.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import javax.swing.JMenu

open class ActionMenu(val anAction: AnAction) : JMenu(anAction.templatePresentation.text)
