// Stand-in for the IDE platform's InplaceButton: a small Swing button.
package com.intellij.ui

import javax.swing.JButton

open class InplaceButton(text: String?) : JButton(text)
