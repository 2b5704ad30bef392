// Stand-in for the IDE platform's rd UI model class BeScrollablePanel: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

class BeScrollablePanel(val content: BeControl, val policy: BeScrollbarPolicy) : BeControl()
