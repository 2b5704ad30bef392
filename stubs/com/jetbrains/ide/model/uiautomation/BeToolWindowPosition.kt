// Stand-in for the IDE platform's rd UI model class BeToolWindowPosition: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class BeToolWindowPosition { Left, Right, Bottom, Top }
