// Stand-in for the IDE platform's UniqueNameGenerator: only the members the project calls.
package com.intellij.util.text

/** Hands out each name once: a name that was given already gets the lowest free number appended. */
class UniqueNameGenerator {
  private val given = HashSet<String>()

  fun generateUniqueName(name: String): String {
    var candidate = name
    var index = 1
    while (!given.add(candidate)) candidate = name + index++
    return candidate
  }
}
