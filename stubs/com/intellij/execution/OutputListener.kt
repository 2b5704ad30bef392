// Stand-in for the IDE platform's OutputListener: collects a process's output.
package com.intellij.execution

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.process.ProcessOutput
import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.openapi.util.Key

open class OutputListener : ProcessListener {
  private val out = StringBuilder()
  private val err = StringBuilder()
  val output: ProcessOutput = ProcessOutput()

  override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
    when (outputType) {
      ProcessOutputTypes.STDOUT -> out.append(event.text)
      ProcessOutputTypes.STDERR -> err.append(event.text)
    }
  }

  override fun processTerminated(event: ProcessEvent) {
    output.stdout = out.toString()
    output.stderr = err.toString()
    output.exitCode = event.exitCode
  }
}
