// Stand-in for the IDE platform's PlatformUtils: the product is named by the idea.platform.prefix property.
package com.intellij.util

object PlatformUtils {
  @JvmStatic
  fun getPlatformPrefix(): String = System.getProperty("idea.platform.prefix", "Idea")

  /** True when the running product is the Go IDE. */
  @JvmStatic
  fun isSelraDex(): Boolean = getPlatformPrefix() == "SelraDex"

  @JvmStatic
  fun isQodana(): Boolean = getPlatformPrefix() == "Qodana"
}
