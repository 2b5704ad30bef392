// Stand-in for the IDE platform's ExtendableTextField: a Swing text field.
package com.intellij.ui.components.fields

import com.intellij.ui.components.JBTextField

open class ExtendableTextField : JBTextField()
