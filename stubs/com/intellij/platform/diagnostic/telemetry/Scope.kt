// Stand-in for the IDE platform's telemetry Scope: only the members the project calls.
package com.intellij.platform.diagnostic.telemetry

/** A named area of telemetry, inside [parent]. */
class Scope(val name: String, val parent: Scope? = null)
