package com.selradex.terminal

import com.intellij.DynamicBundle

/** Messages of the terminal completion of the go command, from messages/GoTerminalBundle.properties. */
object GoTerminalBundle : DynamicBundle("messages.GoTerminalBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
