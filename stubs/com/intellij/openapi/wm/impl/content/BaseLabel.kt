// Stand-in for the IDE platform's tool window tab label.
package com.intellij.openapi.wm.impl.content

import javax.swing.JLabel

open class BaseLabel : JLabel()
