// Stand-in for the IDE platform's Pointer: only the members the project calls.
package com.intellij.model

/** A handle that gives back its target while the target is still valid. */
interface Pointer<T> {
  fun dereference(): T?
}
