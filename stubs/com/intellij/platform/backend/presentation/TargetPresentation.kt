// Stand-in for the IDE platform's TargetPresentation: how a navigation target is shown.
package com.intellij.platform.backend.presentation

import javax.swing.Icon

data class TargetPresentation(val presentableText: String, val containerText: String? = null, val icon: Icon? = null) {
  /** Builds a presentation from its text. */
  class Builder(private val presentableText: String) {
    fun presentation(): TargetPresentation = TargetPresentation(presentableText)
  }

  companion object {
    @JvmStatic
    fun builder(presentableText: String): Builder = Builder(presentableText)
  }
}
