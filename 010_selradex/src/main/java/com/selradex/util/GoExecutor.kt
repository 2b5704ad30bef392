/*
 * Prepares and runs one go command of an SDK. The with* methods set the SDK, arguments, folder and
 * listeners. createTask fixes the SDK and wraps the run in a GoExecutorTask. run() starts the
 * process with GOROOT and the project's vgo environment, and reads all output before listeners
 * hear of it.
 */
package com.selradex.util

import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.vgo.configuration.VgoProjectSettings
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** Runs the go tool of an SDK with the project's Go environment. */
class GoExecutor private constructor(private val project: Project, private val module: Module?) {
  /**
   * Null means the SDK is resolved from GoSdkService when the task is created.
   */
  private var sdk: GoSdk? = null
  private var parameters: List<String> = emptyList()
  private var workDirectory: String? = null
  private var ptyEnabled = false
  private val listeners = CopyOnWriteArrayList<ProcessListener>()

  fun withSdk(sdk: GoSdk): GoExecutor = apply { this.sdk = sdk }
  /**
   * Each call replaces the earlier arguments rather than adding to them.
   */
  fun withParameters(vararg parameters: String): GoExecutor = apply { this.parameters = parameters.toList() }
  fun withWorkDirectory(path: String?): GoExecutor = apply { workDirectory = path }
  fun withPtyEnabled(enabled: Boolean): GoExecutor = apply { ptyEnabled = enabled }
  fun withProcessListener(listener: ProcessListener): GoExecutor = apply { listeners.add(listener) }

  /** A task that runs the command once; null when no SDK is known to run it with. */
  fun createTask(showOutputOnError: Boolean, showNotifications: Boolean, presentableName: String?, commandKey: String,
                 title: String?, onFinished: (ExecutionResult) -> Unit): GoExecutorTask? {
    val effectiveSdk = sdk ?: GoSdkService.getInstance(project).getSdk(module)
    if (effectiveSdk == GoSdk.NULL) return null
    return GoExecutorTask(commandKey) {
      // onFinished runs on the thread that calls run(), before run() returns.
      val result = execute(effectiveSdk)
      onFinished(result)
      result
    }
  }

  private fun execute(sdk: GoSdk): ExecutionResult {
    val command = listOf(sdk.executable.toString()) + parameters
    val builder = ProcessBuilder(command)
    workDirectory?.let { builder.directory(File(it)) }
    val env = builder.environment()
    env["GOROOT"] = sdk.homePath
    // Project variables are applied after GOROOT, so a GOROOT among them wins.
    env.putAll(VgoProjectSettings.getInstance(project).environment)
    return try {
      val process = builder.start()
      listeners.forEach { it.startNotified(ProcessEvent()) }
      val err = StringBuilder()
      // stderr is drained on its own thread while this one reads stdout, so a child that fills
      // either pipe cannot stall the other read.
      val errReader = Thread { err.append(process.errorStream.bufferedReader().readText()) }.apply { start() }
      val out = process.inputStream.bufferedReader().readText()
      errReader.join()
      val exitCode = process.waitFor()
      // Listeners get the whole stdout, then the whole stderr, then termination, all only after
      // the process has ended.
      listeners.forEach {
        if (out.isNotEmpty()) it.onTextAvailable(ProcessEvent(out), ProcessOutputTypes.STDOUT)
        if (err.isNotEmpty()) it.onTextAvailable(ProcessEvent(err.toString()), ProcessOutputTypes.STDERR)
        it.processTerminated(ProcessEvent(null, exitCode))
      }
      // Any nonzero exit code, e.g. 2, gives EXECUTION_FAILED carrying 2; the message is then
      // null.
      ExecutionResult(if (exitCode == 0) ExecutionResult.Status.SUCCEEDED else ExecutionResult.Status.EXECUTION_FAILED, exitCode, null)
    }
    catch (e: java.io.IOException) {
      // An IOException, e.g. from a missing executable at start, yields CANNOT_RUN with exit code
      // -1 and its message.
      ExecutionResult(ExecutionResult.Status.CANNOT_RUN, -1, e.message)
    }
  }

  /** How a run ended. */
  data class ExecutionResult(val status: Status, val exitCode: Int, val message: String?) {
    enum class Status { SUCCEEDED, EXECUTION_FAILED, CANNOT_RUN }
  }

  /** One prepared run of the go tool. */
  class GoExecutorTask internal constructor(val commandKey: String, private val body: () -> ExecutionResult) {
    fun run(): ExecutionResult = body()
  }

  companion object {
    @JvmStatic
    fun `in`(project: Project, module: Module?): GoExecutor = GoExecutor(project, module)
  }
}
