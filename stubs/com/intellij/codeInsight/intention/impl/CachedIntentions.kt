// Stand-in for the IDE platform's CachedIntentions: only the members the project calls.
package com.intellij.codeInsight.intention.impl

import javax.swing.Icon

/** The intentions found at the caret, by kind, and their icons. */
class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  private val icons = HashMap<IntentionActionWithTextCaching, Icon>()

  /** All of them, errors fixes first. */
  val allActions: List<IntentionActionWithTextCaching>
    get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun setIcon(action: IntentionActionWithTextCaching, icon: Icon) {
    icons[action] = icon
  }

  fun getIcon(action: IntentionActionWithTextCaching): Icon? = icons[action]
}
