// Stand-in for the rd framework's Maybe: a value that may be missing (unlike a nullable one, a present null is a value).
package com.jetbrains.rd.util

sealed class Maybe<out T> {
  object None : Maybe<Nothing>()

  data class Just<out T>(val value: T) : Maybe<T>()

  val hasValue: Boolean get() = this is Just

  /** The value, or null when there is none. */
  val asNullable: T? get() = (this as? Just)?.value
}
