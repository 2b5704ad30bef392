// Stand-in for the IDE platform's ModuleGroup: only the members the project calls.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey

/** A named group of modules: its path of group names. */
data class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField
    val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array.key")
  }
}
