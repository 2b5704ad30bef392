// Stand-in for the IDE platform's debugger API: a debug session, only the members the project calls.
package com.intellij.xdebugger

import com.intellij.openapi.project.Project

interface XDebugSession {
  val project: Project
  val isStopped: Boolean
  fun addSessionListener(listener: XDebugSessionListener, parentDisposable: com.intellij.openapi.Disposable) {}
}
