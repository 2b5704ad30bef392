// Stand-in for the IDE platform's rd UI model class BeScrollSettings: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class BeScrollSettings { AUTOSCROLL_TO_SELECTION }
