// Stand-in for the IDE platform's rd UI model class ValidationStyle: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class ValidationStyle { Balloon, Tooltip, Border, InnerBorder }
