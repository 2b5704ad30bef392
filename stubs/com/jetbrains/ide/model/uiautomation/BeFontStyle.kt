// Stand-in for the IDE platform's rd UI model class BeFontStyle: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class BeFontStyle { REGULAR, BOLD, ITALIC, MONOSPACE }
