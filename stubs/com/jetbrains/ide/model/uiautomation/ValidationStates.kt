// Stand-in for the IDE platform's rd UI model class ValidationStates: only the members the project calls.
package com.jetbrains.ide.model.uiautomation

enum class ValidationStates { validationPassed, validationWarning, validationError }
