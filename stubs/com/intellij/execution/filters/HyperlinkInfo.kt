// Stand-in for the IDE platform's HyperlinkInfo: only the members the project calls.
package com.intellij.execution.filters

import com.intellij.openapi.project.Project

/** What a link in console text leads to. */
fun interface HyperlinkInfo {
  fun navigate(project: Project)
  fun includeInOccurenceNavigation(): Boolean = true
}
