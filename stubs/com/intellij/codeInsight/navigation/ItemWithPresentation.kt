// Stand-in for the IDE platform's ItemWithPresentation: an item of a navigation popup with its presentation.
package com.intellij.codeInsight.navigation

import com.intellij.platform.backend.presentation.TargetPresentation

class ItemWithPresentation(val item: Any, val presentation: TargetPresentation)
