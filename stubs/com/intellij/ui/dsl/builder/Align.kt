// Stand-in for the IDE platform's UI DSL alignment values.
package com.intellij.ui.dsl.builder

sealed interface Align {
  companion object {
    /**
     * The platform pairs an AlignX and an AlignY value here, while these carry only a name.
     */
    @JvmField val FILL: Align = AlignBoth("FILL")
    @JvmField val CENTER: Align = AlignBoth("CENTER")
  }
}

private class AlignBoth(val name: String) : Align

sealed class AlignX : Align {
  object LEFT : AlignX()
  object CENTER : AlignX()
  object RIGHT : AlignX()
  object FILL : AlignX()
}

sealed class AlignY : Align {
  object TOP : AlignY()
  object CENTER : AlignY()
  object BOTTOM : AlignY()
  object FILL : AlignY()
}
