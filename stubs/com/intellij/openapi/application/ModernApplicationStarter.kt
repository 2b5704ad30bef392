// Stand-in for the IDE platform's ModernApplicationStarter: a starter the launcher runs through its suspending start().
package com.intellij.openapi.application

abstract class ModernApplicationStarter : ApplicationStarter {
  final override val requiredModality: Int get() = ApplicationStarter.NOT_IN_EDT

  /** Runs the command; [args] is the whole command line, the command's id first. */
  abstract suspend fun start(args: List<String>)

  final override fun main(args: List<String>): Unit = throw UnsupportedOperationException("${javaClass.name} runs through start()")
}
