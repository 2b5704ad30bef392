// Stand-in for the IDE platform's rd UI model class BeSizingType: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

/** Whether a grid cell takes its content's size or fills the space left. */
enum class BeSizingType { Fit, Fill }
