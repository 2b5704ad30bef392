// Stand-in for the IDE platform's main-toolbar colours: only the members the project calls.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

/** The header's button background for a pop state: darker when pushed, lighter when hovered. */
fun getHeaderBackgroundColor(component: JComponent, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) Color(0, 0, 0, 48) else Color(0, 0, 0, 24)
