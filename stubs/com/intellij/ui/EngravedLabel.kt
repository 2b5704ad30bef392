// Stand-in for the IDE platform's EngravedLabel: a Swing label.
package com.intellij.ui

import javax.swing.JLabel

open class EngravedLabel(text: String?) : JLabel(text)
