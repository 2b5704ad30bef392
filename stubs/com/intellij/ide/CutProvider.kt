// Stand-in for the IDE platform's CutProvider: only the members the project calls.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext

interface CutProvider {
  fun performCut(dataContext: DataContext)
  fun isCutEnabled(dataContext: DataContext): Boolean
}
