// Stand-in for the IDE platform's ProcessListener: only the members the project calls.
package com.intellij.execution.process

import com.intellij.openapi.util.Key

interface ProcessListener {
  fun startNotified(event: ProcessEvent) {}
  fun processTerminated(event: ProcessEvent) {}
  fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {}
}
