// Stand-in for the IDE platform's tracing spans: only the members the project calls. Nothing is traced; the action runs.
package com.intellij.platform.diagnostic.telemetry.impl

inline fun <T> span(name: String, action: () -> T): T = action()
