// Stand-in for the IDE platform's occurrences chooser items.
package com.intellij.refactoring.introduce.inplace

object OccurrencesChooser {
  enum class BaseReplaceChoice(private val description: String) {
    NO("Replace this occurrence only"), ALL("Replace all {0} occurrences");

    fun formatDescription(occurrencesCount: Int): String = description.replace("{0}", occurrencesCount.toString())
  }
}
