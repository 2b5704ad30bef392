// Stand-in for the IDE platform's debugger manager: breakpoints by line, no debug sessions (the debugger is not rebuilt).
package com.intellij.xdebugger

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

class XDebuggerManager(private val project: Project) {
  class BreakpointManager {
    val lines: MutableSet<Int> = LinkedHashSet()
    fun removeAll() = lines.clear()
  }

  val breakpointManager: BreakpointManager = BreakpointManager()
  val debugSessions: Array<XDebugSession> get() = emptyArray()
  val currentSession: XDebugSession? get() = null

  companion object {
    @JvmField
    val TOPIC: Topic<XDebuggerManagerListener> = Topic("debugger sessions", XDebuggerManagerListener::class.java)

    @JvmStatic
    fun getInstance(project: Project): XDebuggerManager = project.getService(XDebuggerManager::class.java)
  }
}
