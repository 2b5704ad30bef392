package com.selradex.training

import com.intellij.DynamicBundle

/** Texts of the Go lessons, from messages/GoLessonsBundle.properties. */
object GoLessonsBundle : DynamicBundle("messages.GoLessonsBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
