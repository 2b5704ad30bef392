// Stand-in for the IDE platform's JBUI (HiDPI scaling): scale 1.
package com.intellij.util.ui

import java.awt.Dimension
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.EmptyBorder

object JBUI {
  @JvmStatic fun scale(i: Int): Int = i
  @JvmStatic fun size(width: Int, height: Int): Dimension = Dimension(width, height)
  @JvmStatic fun size(size: Int): Dimension = Dimension(size, size)
  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): Insets = Insets(top, left, bottom, right)
  @JvmStatic fun insets(all: Int): Insets = Insets(all, all, all, all)

  object Panels {
    /** A panel showing [component] in its centre. */
    @JvmStatic fun simplePanel(component: java.awt.Component): javax.swing.JPanel =
      javax.swing.JPanel(java.awt.BorderLayout()).apply { add(component, java.awt.BorderLayout.CENTER) }
  }

  object Borders {
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): Border = EmptyBorder(top, left, bottom, right)
    @JvmStatic fun empty(all: Int): Border = EmptyBorder(all, all, all, all)
    @JvmStatic fun empty(): Border = EmptyBorder(0, 0, 0, 0)
    @JvmStatic fun emptyTop(top: Int): Border = EmptyBorder(top, 0, 0, 0)
  }

  /** The current look's sizes (the default theme's here). */
  object CurrentTheme {
    object Validator {
      @JvmStatic fun warningBackgroundColor(): java.awt.Color = java.awt.Color(0xFFF5E3)
    }

    object MainToolbar {
      object Dropdown {
        @JvmStatic fun borderInsets(): Insets = Insets(3, 8, 3, 8)
      }

      object Button {
        @JvmStatic fun hoverArc(): JBValue = JBValue(12f)
      }
    }

    object StatusBar {
      object Widget {
        /** The names of the status bar widgets' borders (see NamedBorder). */
        @JvmStatic fun borderName(): String = "StatusBar.Widget.border"
        @JvmStatic fun iconBorderName(): String = "StatusBar.Widget.iconBorder"
      }
    }
  }
}
