// Stand-in for the IDE platform's EnvironmentUtil: the process environment.
package com.intellij.util

object EnvironmentUtil {
  @JvmStatic
  fun getValue(name: String): String? = System.getenv(name)

  @JvmStatic
  fun getEnvironmentMap(): Map<String, String> = System.getenv()
}
