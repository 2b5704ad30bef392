// Stand-in for the IDE platform's Balloon: only the members the project calls.
package com.intellij.openapi.ui.popup

interface Balloon {
  enum class Position { below, above, atLeft, atRight }

  fun show(target: com.intellij.ui.awt.RelativePoint?, preferredPosition: Position?)
}
