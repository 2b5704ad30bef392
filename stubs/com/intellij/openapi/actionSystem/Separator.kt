// Stand-in for the IDE platform's Separator action: only the members the project calls.
package com.intellij.openapi.actionSystem

class Separator(text: String? = null) : AnAction(text) {
  override fun actionPerformed(e: AnActionEvent) {}

  companion object {
    @JvmStatic
    fun getInstance(): Separator = Separator()
  }
}
