// Stand-in for the IDE platform's ToolWindowContentUiType: only the members the project calls.
package com.intellij.openapi.wm

enum class ToolWindowContentUiType { TABBED, COMBO }
