// Stand-in for the IDE platform's intention preview: only the members the project calls.
package com.intellij.codeInsight.intention.preview

open class IntentionPreviewInfo {
  companion object {
    @JvmField
    val EMPTY = IntentionPreviewInfo()
  }
}
