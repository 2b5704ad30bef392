// Stand-in for the IDE platform's rd UI model class BeProgressColor: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class BeProgressColor { Green, Yellow, Red }
