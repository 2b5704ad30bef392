// Stand-in for the IDE platform's PersistentStateComponent: only the members the project calls.
package com.intellij.openapi.components

interface PersistentStateComponent<T> {
  fun getState(): T?
  fun loadState(state: T)
  fun noStateLoaded() {}
  fun initializeComponent() {}
}
