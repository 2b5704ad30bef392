// Stand-in for the host's rd logging: only the members the project calls.
package com.jetbrains.rd.util

/** The rd framework's logger; this stand-in writes through java.util.logging. */
interface Logger {
  /**
   * The stub's Logger has only these three calls, unlike rd's, which logs through log(level,
   * message, throwable) and answers isEnabled(level).
   */
  fun error(message: Any?, throwable: Throwable? = null)
  fun warn(message: Any?, throwable: Throwable? = null)
  fun info(message: Any?, throwable: Throwable? = null)
}

interface ILoggerFactory {
  fun getLogger(category: String): Logger
}

object JulLoggerFactory : ILoggerFactory {
  override fun getLogger(category: String): Logger = object : Logger {
    private val log = java.util.logging.Logger.getLogger(category)
    override fun error(message: Any?, throwable: Throwable?) = log.log(java.util.logging.Level.SEVERE, message.toString(), throwable)
    override fun warn(message: Any?, throwable: Throwable?) = log.log(java.util.logging.Level.WARNING, message.toString(), throwable)
    override fun info(message: Any?, throwable: Throwable?) = log.log(java.util.logging.Level.INFO, message.toString(), throwable)
  }
}

fun Logger.error(message: String) = error(message, null)

object RdDefaultErrorLoggerHolder {
  @get:JvmName("defaultErrorLoggerValue")
  val defaultErrorLogger: Logger by lazy { Statics.of(ILoggerFactory::class).get()?.getLogger("rd") ?: JulLoggerFactory.getLogger("rd") }

  fun getDefaultErrorLogger(): Logger = defaultErrorLogger
}
