/*
 * Keeps a tool window's tabs in a list and shows the selected one by putting its component alone
 * in the center of a BorderLayout panel. Registered listeners hear of each addition, removal and
 * selection change. The first tab added is selected. Removing the selected tab selects the first
 * one left, or leaves the panel empty when none is left. Both lists are copy-on-write, so
 * iterating them does not fail when they change meanwhile.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The tabs of a client's [BackendToolWindow]; its component shows the selected one. */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val myContents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private val panel = JPanel(BorderLayout())
  private var selected: Content? = null

  override val component: JComponent get() = panel
  override val contents: Array<Content> get() = myContents.toTypedArray()
  override val selectedContent: Content? get() = selected

  override fun addContent(content: Content) {
    myContents.add(content)
    // The event carries the index found by lookup; adding the same content twice keeps both
    // entries but reports the first one's index.
    listeners.forEach { it.contentAdded(ContentManagerEvent(this, content, myContents.indexOf(content))) }
    if (selected == null) setSelectedContent(content)
  }

  override fun removeContent(content: Content, dispose: Boolean): Boolean {
    val index = myContents.indexOf(content)
    if (index < 0) return false
    myContents.removeAt(index)
    listeners.forEach { it.contentRemoved(ContentManagerEvent(this, content, index)) }
    // For example, with tabs A, B and C and B selected, removing B selects A.
    if (selected == content) {
      selected = null
      panel.removeAll()
      myContents.firstOrNull()?.let(::setSelectedContent)
    }
    if (dispose) Disposer.dispose(content)
    return true
  }

  override fun setSelectedContent(content: Content) {
    // Ignores content that is not in the list, and reselecting the current tab, so neither fires a
    // selection event.
    if (content !in myContents || selected == content) return
    selected = content
    panel.removeAll()
    panel.add(content.component, BorderLayout.CENTER)
    listeners.forEach { it.selectionChanged(ContentManagerEvent(this, content, myContents.indexOf(content))) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  /**
   * Only forgets the tabs, listeners and selection; the panel keeps whatever component it last
   * showed.
   */
  override fun dispose() {
    myContents.clear()
    listeners.clear()
    selected = null
  }

  override fun toString(): String = "BackendContentManager(${toolWindow.id})"
}
