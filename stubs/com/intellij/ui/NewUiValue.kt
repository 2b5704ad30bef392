// Stand-in for the IDE platform's NewUiValue: the new-UI choice, held in the idea.new.ui system property that ExperimentalUI reads.
package com.intellij.ui

object NewUiValue {
  @Volatile
  private var pending: Boolean? = null

  /** Uses the new UI or not for this session only, until [storeSelection]. */
  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    pending = newUi
    System.setProperty("idea.new.ui", newUi.toString())
  }

  /** Keeps the overriding choice as the setting. */
  @JvmStatic
  fun storeSelection() {
    pending?.let { System.setProperty("idea.new.ui", it.toString()) }
  }
}
