// Stand-in for the IDE platform's text code vision entry.
package com.intellij.codeInsight.codeVision.ui.model

import com.intellij.codeInsight.codeVision.CodeVisionEntry
import javax.swing.Icon

open class TextCodeVisionEntry(val text: String, providerId: String, icon: Icon? = null) : CodeVisionEntry(providerId, icon, text, text)
