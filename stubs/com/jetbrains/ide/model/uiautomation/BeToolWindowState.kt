// Stand-in for the IDE platform's rd UI model class BeToolWindowState: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowState { Hidden, Visible, Active }
