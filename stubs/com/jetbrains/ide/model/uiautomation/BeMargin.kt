// Stand-in for the IDE platform's rd UI model class BeMargin: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

data class BeMargin(val left: Int, val top: Int, val right: Int, val bottom: Int)
