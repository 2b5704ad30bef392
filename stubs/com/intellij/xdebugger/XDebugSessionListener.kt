// Stand-in for the IDE platform's debug session listener.
package com.intellij.xdebugger

interface XDebugSessionListener {
  fun sessionPaused() {}
  fun sessionResumed() {}
  fun sessionStopped() {}
}
