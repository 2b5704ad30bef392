// Stand-in for fleet's logging functions: only the members the project calls.
package fleet.util.logging

/** The logger name for the code that declares [source]: its class, without the lambda's suffix. */
fun loggerNameFromSource(source: () -> Unit): String = source.javaClass.name.substringBefore('$')
