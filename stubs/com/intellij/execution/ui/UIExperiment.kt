// Stand-in for the IDE platform's debugger UI switch.
package com.intellij.execution.ui

object UIExperiment {
  @JvmStatic fun isNewDebuggerUIEnabled(): Boolean = true
}
