// Stand-in for the IDE platform's SplitAction: only the members the project calls.
package com.intellij.ide.actions

import com.intellij.openapi.util.Key

/** Splits the editor; a file with [FORBID_TAB_SPLIT] set is not split. */
class SplitAction {
  companion object {
    @JvmField
    val FORBID_TAB_SPLIT: Key<Boolean> = Key.create("FORBID_TAB_SPLIT")
  }
}
