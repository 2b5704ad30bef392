// Stand-in for the IDE platform's inspection API: a set of inspection tools with their settings, held in memory.
package com.intellij.codeInspection

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement

open class InspectionProfile(val name: String) {
  private val tools = LinkedHashMap<String, InspectionProfileEntry>()
  private val enabledTools = HashSet<String>()

  fun addTool(tool: InspectionProfileEntry, enabled: Boolean) {
    tools[tool.shortName] = tool
    if (enabled) enabledTools += tool.shortName
  }

  fun isToolEnabled(shortName: String): Boolean = shortName in enabledTools

  fun getTool(shortName: String): InspectionProfileEntry? = tools[shortName]

  /** Applies toolConsumer to the tool the key names; a tool not in the profile is left alone. */
  fun <T : InspectionProfileEntry> modifyToolSettings(shortNameKey: Key<T>, element: PsiElement, toolConsumer: (T) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val tool = tools[shortNameKey.toString()] as T? ?: return
    toolConsumer(tool)
  }
}
