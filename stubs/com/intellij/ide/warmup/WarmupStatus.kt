// Stand-in for the IDE platform's warm-up status: a warm-up runs when idea.warmup is true.
package com.intellij.ide.warmup

object WarmupStatus {
  @JvmStatic
  fun isWarmupInProgress(): Boolean = System.getProperty("idea.warmup")?.toBoolean() == true
}
