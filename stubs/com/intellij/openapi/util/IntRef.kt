// Stand-in for the IDE platform's IntRef: a mutable int.
package com.intellij.openapi.util

class IntRef @JvmOverloads constructor(private var value: Int = 0) {
  fun get(): Int = value
  fun set(value: Int) { this.value = value }
  fun inc() { value++ }
}
