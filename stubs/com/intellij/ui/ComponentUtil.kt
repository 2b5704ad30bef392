// Stand-in for the IDE platform's ComponentUtil: only the members the project calls.
package com.intellij.ui

import java.awt.Component

object ComponentUtil {
  /** The component itself or its nearest parent of the class. */
  @JvmStatic
  fun <T> getParentOfType(cls: Class<out T>, component: Component?): T? {
    var c = component
    while (c != null) {
      if (cls.isInstance(c)) return cls.cast(c)
      c = c.parent
    }
    return null
  }
}
