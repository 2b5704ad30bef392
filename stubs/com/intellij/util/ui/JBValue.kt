// Stand-in for the IDE platform's JBValue (a HiDPI-scaled number): scale 1.
package com.intellij.util.ui

class JBValue(private val value: Float) {
  val float: Float get() = value
  fun get(): Int = value.toInt()
}
