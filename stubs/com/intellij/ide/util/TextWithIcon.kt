// Stand-in for the IDE platform's TextWithIcon.
package com.intellij.ide.util

data class TextWithIcon(val text: String, val icon: javax.swing.Icon?)
