// Stand-in for the IDE platform's GenericListComponentUpdater: only the members the project calls.
package com.intellij.openapi.ui

/** Replaces a popup list's items while it is open. */
interface GenericListComponentUpdater<T> {
  fun replaceModel(data: List<T>)
}
