// Stand-in for the IDE platform's Find Action model items.
package com.intellij.ide.util.gotoByName

import com.intellij.openapi.actionSystem.AnAction

object GotoActionModel {
  class ActionWrapper(val action: AnAction)
  class MatchedValue(val value: Any)
}
