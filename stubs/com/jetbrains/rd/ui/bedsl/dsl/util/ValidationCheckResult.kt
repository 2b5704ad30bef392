// Stand-in for the IDE platform's backend UI DSL validation result: only the members the project calls.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

data class ValidationCheckResult(
  val message: String? = null,
  val states: ValidationStates = if (message == null) ValidationStates.validationPassed else ValidationStates.validationError,
) {
  companion object {
    operator fun invoke(message: String? = null, validationState: ValidationStates): ValidationCheckResult = ValidationCheckResult(message, validationState)
  }
}
