// Stand-in for the IDE platform's CodeInsightBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.codeInsight

import com.intellij.DynamicBundle

object CodeInsightBundle : DynamicBundle("messages.CodeInsightBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
