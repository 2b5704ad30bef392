// Stand-in for the IDE platform's debugger session listener.
package com.intellij.xdebugger

interface XDebuggerManagerListener {
  fun processStarted(debugProcess: XDebugProcess) {}
  fun processStopped(debugProcess: XDebugProcess) {}
}
