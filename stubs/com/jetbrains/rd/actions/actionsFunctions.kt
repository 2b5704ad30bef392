// Stand-in for the IDE platform's rd action conversion functions: only the members the project calls.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.ActionPresentationModel

/** The protocol form of an action's presentation. */
fun Presentation.toModel(action: AnAction): ActionPresentationModel =
  ActionPresentationModel(text ?: action.templatePresentation.text, description, isEnabled, isVisible)
