/*
 * Keeps a backend copy of a host tool window for each remote client and tool-window id, built
 * lazily on first lookup and stored in a two-level map. Lookup, show, hide and activate each try
 * that client copy first. They fall back to the host window when there is no session, the session
 * is local, or the host has no such window. A copy's visibility lives in its model's state, which
 * these calls set. Each copy has a lifetime nested in the manager's, which ends when the project
 * is disposed or the copy is unregistered.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.ToolWindowImpl
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.intellij.codeWithMe.ClientId
import java.util.concurrent.ConcurrentHashMap

/**
 * The project's tool windows: the host's own for the local user and, for a remote client, a [BackendToolWindow]
 * per host tool window, whose protocol model's state tells the client to show, activate or hide it.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  /**
   * Keeps the copy, its model and its own lifetime together so that unregistering can end all
   * three.
   */
  private class ClientWindow(val window: BackendToolWindow, val model: BeToolWindow, val lifetime: LifetimeDefinition)

  private val lifetime = LifetimeDefinition()
  /**
   * The outer key is the client and the inner key is the tool-window id. Concurrent maps let two
   * lookups for the same id race, and clientWindow throws away the losing copy.
   */
  private val clientWindows = ConcurrentHashMap<ClientId, ConcurrentHashMap<String, ClientWindow>>()

  init {
    /**
     * Ends every nested window lifetime together with the project.
     */
    Disposer.register(project) { lifetime.terminate() }
  }

  /** The host's own tool window with this id. */
  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  override fun getToolWindow(id: String?): ToolWindow? = id?.let { clientWindow(it)?.window ?: getHostToolWindow(it) }

  private fun clientWindow(id: String): ClientWindow? {
    // A missing or local session gives null, so callers use the host window.
    val session = ClientSessionsUtil.getCurrentSession(project)?.takeIf { !it.isLocal } ?: return null
    val windows = clientWindows.getOrPut(session.clientId) { ConcurrentHashMap() }
    windows[id]?.let { return it }
    val host = getHostToolWindow(id) ?: return null
    val model = BeToolWindow(BeLabel(host.stripeTitle))
    val windowLifetime = lifetime.createNested()
    val created = ClientWindow(BackendToolWindow(id, session, model, (host as? ToolWindowImpl)?.factory, windowLifetime), model, windowLifetime)
    // If another caller stored a copy first, this one's lifetime and disposable are ended and the
    // stored copy is returned, so init runs only on the copy that is kept.
    windows.putIfAbsent(id, created)?.let { existing ->
      windowLifetime.terminate()
      Disposer.dispose(created.window.disposable)
      return existing
    }
    created.window.init()
    return created
  }

  fun isActiveToolWindow(id: String): Boolean =
    clientWindow(id)?.let { it.model.state.value == BeToolWindowState.Active } ?: (getHostToolWindow(id)?.isActive == true)

  fun showToolWindow(id: String) {
    val client = clientWindow(id) ?: return getHostToolWindow(id)?.show(null) ?: Unit
    client.window.createContentIfNeeded()
    // Only Hidden becomes Visible, so showing an Active window does not demote it.
    if (client.model.state.value == BeToolWindowState.Hidden) client.model.state.set(BeToolWindowState.Visible)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    val client = clientWindow(id) ?: return getHostToolWindow(id)?.hide(null) ?: Unit
    client.model.state.set(BeToolWindowState.Hidden)
  }

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val client = clientWindow(id) ?: return super.activateToolWindow(id, runnable, autoFocusContents)
    client.window.createContentIfNeeded()
    client.model.state.set(BeToolWindowState.Active)
    runnable?.let { ApplicationManager.getApplication().invokeLater(it) }
  }

  override fun unregisterToolWindow(id: String) {
    val session = ClientSessionsUtil.getCurrentSession(project)?.takeIf { !it.isLocal } ?: return super.unregisterToolWindow(id)
    clientWindows[session.clientId]?.remove(id)?.let { removed ->
      removed.lifetime.terminate()
      Disposer.dispose(removed.window.disposable)
    }
  }
}
