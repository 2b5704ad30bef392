// Stand-in for the IDE platform's ProcessEvent: only the members the project calls.
package com.intellij.execution.process

class ProcessEvent(val text: String? = null, val exitCode: Int = 0)
