// Stand-in for the IDE platform's toolbar button with text.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction

open class ActionButtonWithText(action: AnAction) : ActionButton(action)
