// Stand-in for the IDE platform's progress helper functions: only the members the project calls.
package com.intellij.openapi.progress

suspend fun <T> blockingContext(action: () -> T): T = action()
