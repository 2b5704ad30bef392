// Stand-in for the IDE platform's inspection API: the platform's inspection messages; the stand-in has no texts and shows the key.
package com.intellij.codeInspection

object InspectionsBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = key
}
