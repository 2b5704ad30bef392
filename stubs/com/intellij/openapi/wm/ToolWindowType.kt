// Stand-in for the IDE platform's ToolWindowType: only the members the project calls.
package com.intellij.openapi.wm

enum class ToolWindowType { DOCKED, FLOATING, SLIDING, WINDOWED }
