// Stand-in for the IDE platform's rd logger factory: only the members the project calls.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Logger

/** Makes the rd framework log through the IDE's loggers. */
object IdeaRdLoggerFactor : ILoggerFactory {
  override fun getLogger(category: String): Logger = object : Logger {
    private val log = com.intellij.openapi.diagnostic.Logger.getInstance(category)
    override fun error(message: Any?, throwable: Throwable?) = log.error(message.toString(), throwable)
    override fun warn(message: Any?, throwable: Throwable?) = log.warn(message.toString(), throwable)
    override fun info(message: Any?, throwable: Throwable?) = log.info(message.toString(), throwable)
  }
}
