// Stand-in for the IDE platform's TargetPresentationProvider.
package com.intellij.codeInsight.navigation

import com.intellij.platform.backend.presentation.TargetPresentation

fun interface TargetPresentationProvider<T> {
  fun getPresentation(element: T): TargetPresentation
}
