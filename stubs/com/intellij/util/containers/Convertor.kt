// Stand-in for the IDE platform's converter function: only the members the project calls.
package com.intellij.util.containers

fun interface Convertor<Src, Dst> {
  fun convert(o: Src): Dst
}
