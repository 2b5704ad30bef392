// Stand-in for the IDE platform's rd UI model class ControlVisibility: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class ControlVisibility { Visible, Hidden, Collapsed }
