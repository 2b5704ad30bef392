// Stand-in for the IDE platform's rd UI model class BeScrollbarPolicy: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

/** Which scroll bars a scrollable panel shows. */
enum class BeScrollbarPolicy { NONE, HORIZONTAL, VERTICAL, BOTH }
