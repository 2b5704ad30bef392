// Stand-in for the IDE platform's WelcomeFrame: only the members the project calls.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.openapi.project.ProjectManager

object WelcomeFrame {
  /** Whether the stand-in's welcome screen is up: it has no window of its own. */
  @Volatile
  var isShown: Boolean = false
    private set

  /** Shows the welcome screen when no project is open. */
  @JvmStatic
  fun showIfNoProjectOpened() {
    if (ProjectManager.getInstance().openProjects.isEmpty()) isShown = true
  }
}
