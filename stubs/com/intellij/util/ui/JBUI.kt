// Stand-in for the IDE platform's JBUI (HiDPI scaling): scale 1.
package com.intellij.util.ui

import java.awt.Dimension
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.EmptyBorder

/**
 * Sizes, insets and borders here keep their numbers unscaled, so scale(8) gives 8 on any screen,
 * unlike the platform, which multiplies by the user scale factor; theme colours and sizes are
 * fixed values rather than read from the current look.
 */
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
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): JBEmptyBorder = JBEmptyBorder(top, left, bottom, right)
    @JvmStatic fun empty(all: Int): JBEmptyBorder = JBEmptyBorder(all, all, all, all)
    @JvmStatic fun empty(): JBEmptyBorder = JBEmptyBorder(0, 0, 0, 0)
    @JvmStatic fun emptyTop(top: Int): JBEmptyBorder = JBEmptyBorder(top, 0, 0, 0)
    @JvmStatic fun emptyRight(right: Int): JBEmptyBorder = JBEmptyBorder(0, 0, 0, right)
    @JvmStatic fun empty(vertical: Int, horizontal: Int): JBEmptyBorder = JBEmptyBorder(vertical, horizontal, vertical, horizontal)
    @JvmStatic fun empty(insets: Insets): JBEmptyBorder = JBEmptyBorder(insets)
    @JvmStatic fun customLine(color: java.awt.Color, top: Int, left: Int, bottom: Int, right: Int): Border =
      javax.swing.border.MatteBorder(top, left, bottom, right, color)
    @JvmStatic fun compound(outside: Border?, inside: Border?): Border = javax.swing.border.CompoundBorder(outside, inside)
  }

  object Fonts {
    @JvmStatic fun label(): java.awt.Font = javax.swing.UIManager.getFont("Label.font") ?: java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 13)
    @JvmStatic fun smallFont(): java.awt.Font = label().deriveFont(label().size2D - 2f)
  }

  /** The current look's sizes (the default theme's here). */
  object CurrentTheme {
    object LicenseDialog {
      @JvmStatic fun getSeparatorColor(): java.awt.Color = java.awt.Color(0xD1, 0xD1, 0xD1)

      object LicenseList {
        @JvmStatic fun getSeparatorColor(): java.awt.Color = LicenseDialog.getSeparatorColor()
      }

      object LicenseServer {
        @JvmStatic fun getSeparatorColor(): java.awt.Color = LicenseDialog.getSeparatorColor()
      }
    }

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
