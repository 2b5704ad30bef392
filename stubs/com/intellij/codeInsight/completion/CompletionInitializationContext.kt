// Stand-in for the IDE platform's completion start-up context: only the members the project calls.
package com.intellij.codeInsight.completion

object CompletionInitializationContext {
  @JvmField
  val START_OFFSET: OffsetKey = OffsetKey.create("startOffset")
}
