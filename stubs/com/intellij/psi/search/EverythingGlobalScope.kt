// Stand-in for the IDE platform's EverythingGlobalScope: only the members the project calls.
package com.intellij.psi.search

object EverythingGlobalScope {
  @JvmStatic fun getNameText(): String = "All Places"
}
