// Stand-in for the IDE platform's Navigatable: only the members the project calls.
package com.intellij.pom

interface Navigatable {
  fun navigate(requestFocus: Boolean) {}
  fun canNavigate(): Boolean = false
  fun canNavigateToSource(): Boolean = false
}
