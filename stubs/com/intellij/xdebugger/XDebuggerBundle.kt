// Stand-in for the IDE platform's XDebuggerBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.xdebugger

import com.intellij.DynamicBundle

object XDebuggerBundle : DynamicBundle("messages.XDebuggerBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
