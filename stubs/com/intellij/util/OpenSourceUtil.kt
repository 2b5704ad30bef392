// Stand-in for the IDE platform's OpenSourceUtil: navigates to the sources the data context names.
package com.intellij.util

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.pom.Navigatable

object OpenSourceUtil {
  @JvmStatic
  fun openSourcesFrom(context: DataContext, requestFocus: Boolean) {
    @Suppress("UNCHECKED_CAST")
    val navigatables = context.getData(CommonDataKeys.NAVIGATABLE_ARRAY.name) as? Array<Navigatable> ?: return
    navigatables.filter { it.canNavigateToSource() }.forEach { it.navigate(requestFocus) }
  }
}
