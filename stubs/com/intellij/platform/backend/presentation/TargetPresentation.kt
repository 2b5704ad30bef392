// Stand-in for the IDE platform's TargetPresentation: how a navigation target is shown.
package com.intellij.platform.backend.presentation

import javax.swing.Icon

data class TargetPresentation(val presentableText: String, val containerText: String? = null, val icon: Icon? = null)
