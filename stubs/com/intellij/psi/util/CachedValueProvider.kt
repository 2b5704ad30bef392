// Stand-in for the IDE platform's cached value provider: computes a value with the things it depends on.
package com.intellij.psi.util

fun interface CachedValueProvider<T> {
  fun compute(): Result<T>?

  class Result<T>(val value: T?, vararg dependencies: Any) {
    val dependencyItems: Array<out Any> = dependencies

    companion object {
      @JvmStatic
      fun <T> create(value: T?, vararg dependencies: Any): Result<T> = Result(value, *dependencies)
    }
  }
}
