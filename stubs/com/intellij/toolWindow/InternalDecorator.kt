// Stand-in for the IDE platform's InternalDecorator: the frame around a tool window's content.
package com.intellij.toolWindow

import java.awt.BorderLayout
import javax.swing.JPanel

abstract class InternalDecorator : JPanel(BorderLayout())
