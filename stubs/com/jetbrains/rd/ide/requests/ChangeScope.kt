// Stand-in for the IDE platform's rd change scope: only the members the project calls.
package com.jetbrains.rd.ide.requests

/** Where the changes of an open patch session are collected. */
class ChangeScope internal constructor(private val changes: MutableList<Any>) {
  fun addChange(change: Any) {
    changes.add(change)
  }
}
