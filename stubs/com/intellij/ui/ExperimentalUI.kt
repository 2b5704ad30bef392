// Stand-in for the IDE platform's ExperimentalUI: the new UI is on unless idea.new.ui is false.
package com.intellij.ui

object ExperimentalUI {
  @JvmStatic fun isNewUI(): Boolean = System.getProperty("idea.new.ui", "true").toBoolean()
}
