// Stand-in for fleet's KLoggers: only the members the project calls.
package fleet.util.logging

object KLoggers {
  @JvmStatic
  fun logger(name: String): KLogger = KLogger(name)
}
