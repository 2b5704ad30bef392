// Stand-in for the IDE platform's NameUtilCore: splits identifiers into words.
package com.intellij.util.text

object NameUtilCore {
  /** Words of a name: runs of letters split at case changes ("XMLHttpRequest" gives XML, Http, Request), digits and other characters. */
  @JvmStatic
  fun nameToWords(name: String): Array<String> {
    val words = ArrayList<String>()
    var i = 0
    while (i < name.length) {
      val start = i
      val c = name[i]
      when {
        c.isDigit() -> while (i < name.length && name[i].isDigit()) i++
        c.isUpperCase() -> {
          i++
          if (i < name.length && name[i].isUpperCase()) {
            while (i < name.length && name[i].isUpperCase()) i++
            if (i < name.length && name[i].isLowerCase()) i--
          }
          else while (i < name.length && name[i].isLowerCase()) i++
        }
        c.isLowerCase() -> while (i < name.length && name[i].isLowerCase()) i++
        else -> i++
      }
      if (i == start) i++
      words.add(name.substring(start, i))
    }
    return words.toTypedArray()
  }
}
