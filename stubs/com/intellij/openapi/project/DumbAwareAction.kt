// Stand-in for the IDE platform's DumbAwareAction: only the members the project calls.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction
import java.util.function.Supplier

abstract class DumbAwareAction : AnAction, DumbAware {
  constructor() : super()
  constructor(text: String?) : super(text)
  constructor(text: Supplier<String?>) : super(text)
}
