// Stand-in for the IDE platform's DataSnapshot: only the members the project calls.
package com.intellij.openapi.actionSystem

/** The data already known when a data rule runs. */
interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}
