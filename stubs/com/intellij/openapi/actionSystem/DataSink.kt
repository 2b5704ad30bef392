// Stand-in for the IDE platform's DataSink: only the members the project calls.
package com.intellij.openapi.actionSystem

/** Receives the data a provider offers: values, and values computed when first asked for. */
interface DataSink {
  operator fun <T : Any> set(key: DataKey<T>, data: T?)
  fun <T : Any> lazy(key: DataKey<T>, data: () -> T?)
  /** Says that [key] has no value here (a later provider may give one). */
  fun <T : Any> lazyNull(key: DataKey<T>)
}
