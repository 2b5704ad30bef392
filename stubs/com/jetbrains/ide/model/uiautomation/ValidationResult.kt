// Stand-in for the IDE platform's rd UI model class ValidationResult: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

data class ValidationResult(val state: ValidationStates, val message: String? = null, val style: ValidationStyle = ValidationStyle.Tooltip)
