// Stand-in for fleet's KLogger: lazy messages over java.util.logging.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger

class KLogger(name: String) {
  val javaLogger: Logger = Logger.getLogger(name)

  /** [message] is inlined, so a suspend caller may read its coroutine context in it. */
  inline fun trace(message: () -> Any?) {
    if (javaLogger.isLoggable(Level.FINEST)) javaLogger.finest(message().toString())
  }

  inline fun warn(t: Throwable, message: () -> Any?) {
    if (javaLogger.isLoggable(Level.WARNING)) javaLogger.log(Level.WARNING, message().toString(), t)
  }
}
