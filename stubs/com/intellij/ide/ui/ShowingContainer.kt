// Stand-in for the IDE platform's ShowingContainer: only the members the project calls.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JPanel

/** An off-screen panel that holds components shown only on a client, so that they count as laid out and showing. */
class ShowingContainer private constructor() {
  private val panel = JPanel(null)

  fun add(component: JComponent) {
    panel.add(component)
  }

  fun remove(component: JComponent) {
    panel.remove(component)
  }

  companion object {
    private val containers = ConcurrentHashMap<Any, ShowingContainer>()

    /** The project's container (the application's for no project). */
    @JvmStatic
    fun getInstance(project: Project?): ShowingContainer = containers.getOrPut(project ?: this) { ShowingContainer() }
  }
}
