// Stand-in for the IDE platform's IdeaTitledBorder: only the members the project calls.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.TitledBorder

/** A titled border with the content set [insideInsets] into it and the whole set [outsideInsets] apart from its neighbours. */
open class IdeaTitledBorder(title: String?, val insideInsets: Insets, val outsideInsets: Insets) : TitledBorder(title)
