// Stand-in for the IDE platform's Logger: writes through java.util.logging.
package com.intellij.openapi.diagnostic

open class Logger(private val log: java.util.logging.Logger) {
  open fun debug(message: String?) = log.fine(message)
  open fun info(message: String?) = log.info(message)
  open fun info(message: String?, t: Throwable?) = log.log(java.util.logging.Level.INFO, message, t)
  open fun debug(message: String?, vararg details: Any?) = log.fine(message + details.joinToString(""))
  open fun debug(t: Throwable?) = log.log(java.util.logging.Level.FINE, t?.message, t)
  open fun trace(message: String?) = log.finest(message)
  open fun trace(t: Throwable?) = log.log(java.util.logging.Level.FINEST, t?.message, t)
  /** Logs an error when [value] is false; gives [value]. */
  open fun assertTrue(value: Boolean, message: Any?): Boolean {
    if (!value) error("Assertion failed: $message")
    return value
  }
  open fun warn(message: String?) = log.warning(message)
  open fun warn(message: String?, t: Throwable?) = log.log(java.util.logging.Level.WARNING, message, t)
  open fun warn(t: Throwable) = log.log(java.util.logging.Level.WARNING, t.message, t)
  open fun error(message: String?) = log.severe(message)
  open fun error(message: String?, t: Throwable?) = log.log(java.util.logging.Level.SEVERE, message, t)
  open fun error(t: Throwable) = log.log(java.util.logging.Level.SEVERE, t.message, t)
  open fun isDebugEnabled(): Boolean = log.isLoggable(java.util.logging.Level.FINE)
  /** Property forms for Kotlin callers (the platform's Logger is a Java class). */
  val isDebugEnabled: Boolean @JvmName("isDebugEnabledValue") get() = isDebugEnabled()
  /**
   * Checks its own FINEST level here; the platform's base Logger answers this with the debug
   * check, and its trace methods log as debug.
   */
  val isTraceEnabled: Boolean get() = log.isLoggable(java.util.logging.Level.FINEST)

  companion object {
    @JvmStatic
    fun getInstance(category: String): Logger = Logger(java.util.logging.Logger.getLogger(category))

    @JvmStatic
    fun getInstance(cl: Class<*>): Logger = getInstance("#" + cl.name)
  }
}
