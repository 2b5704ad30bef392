// Stand-in for the IDE platform's logger helper functions: only the members the project calls.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

/** The value, or null with the failure logged as an error. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()

/** Logs a debug message built only when debug logging is on. */
inline fun Logger.debug(message: () -> String) {
  if (isDebugEnabled()) debug(message())
}

/** Logs a trace message built only when trace logging is on. */
inline fun Logger.trace(message: () -> String) {
  if (isTraceEnabled) trace(message())
}
