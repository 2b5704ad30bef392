package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.impl.ToolWindowImpl

/** How a host tool window reaches a guest: rebuilt for the guest from its factory, or not at all. */
enum class BackendToolWindowMode {
  Backend,
  Unsupported;

  fun isUnsupported(): Boolean = this == Unsupported
}

object BackendToolWindowModeProvider {
  /** A tool window a guest can get is one the host made from a factory (see BackendServerToolWindowManager). */
  fun getBackendToolWindowMode(toolWindowId: String, session: ClientProjectSession): BackendToolWindowMode {
    val manager = ToolWindowManager.getInstance(session.project)
    val host = (manager as? BackendServerToolWindowManager)?.getHostToolWindow(toolWindowId) ?: manager.getToolWindow(toolWindowId)
    return if ((host as? ToolWindowImpl)?.factory != null) BackendToolWindowMode.Backend else BackendToolWindowMode.Unsupported
  }
}
