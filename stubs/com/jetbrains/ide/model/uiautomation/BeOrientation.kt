// Stand-in for the IDE platform's rd UI model class BeOrientation: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class BeOrientation { Horizontal, Vertical }
