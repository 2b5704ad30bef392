/*
 * Rewrites a struct tag during a rename, using the value list stored on it when the field rename
 * was prepared. Each entry is rebuilt as key:"values", with only the listed values restyled to the
 * new name. The tag element is then replaced by one built from the new text.
 */
package com.selradex.refactor.rename

import com.selradex.inspections.tag.GoTagFieldNameStyle
import com.selradex.inspections.tag.GoTagUtil
import com.selradex.psi.GoTag
import com.selradex.psi.impl.GoElementFactory
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.refactoring.listeners.RefactoringElementListener
import com.intellij.usageView.UsageInfo
import com.intellij.util.IncorrectOperationException
import com.intellij.util.text.NameUtilCore

class GoRenameTagProcessor : GoRenamePsiElementProcessor() {
  @Throws(IncorrectOperationException::class)
  override fun renameElement(
    element: PsiElement,
    newName: String,
    usages: Array<out UsageInfo?>,
    listener: RefactoringElementListener?
  ) {
    // Without stored values, the tag was not queued by the field processor, so it is left
    // untouched.
    val tagValuesToReplace = element.getUserData(TAG_VALUES_TO_REPLACE) ?: return
    if (tagValuesToReplace.isEmpty()) return

    // Clearing the key stops a later rename of the same tag from reusing stale values.
    element.putUserData(TAG_VALUES_TO_REPLACE, null)

    val tagEntries = GoTagUtil.getEntries(element as GoTag)

    // Rebuild the whole tag, replacing only the values collected while preparing the rename
    val newTagContent = tagEntries.joinToString(" ") { entry ->
      val key = entry.first
      val tagValues = entry.second.removeSurrounding("\"")
      val newTagValues = tagValues.split(',')
        .map {
          if (tagValuesToReplace.contains(it)) {
            // A value whose style cannot be guessed keeps its old text.
            replaceTagValue(it, newName) ?: it
          }
          else it
        }
        .joinToString(",")
      "$key:\"$newTagValues\""
    }

    val newTag = GoElementFactory.createTag(element.project, newTagContent)

    element.replace(newTag)
  }

  /**
   * Returns null when no field-name style is guessed for the value.
   */
  private fun replaceTagValue(value: String, newName: String): String? {
    val processedValue = TAG_VALUE_NORMALIZATION_REGEX.replace(value, "")

    GoTagFieldNameStyle.guessStyle(value)
      ?.apply(newName)
      ?.let { guessedName ->
        return when {
          // Case is judged on the value with separators removed: USER_NAME becomes USERNAME, which
          // is all upper, so the styled new name is uppercased.
          StringUtil.isUpperCase(processedValue) -> guessedName.uppercase()
          StringUtil.isLowerCase(processedValue) -> guessedName.lowercase()
          else -> mergeWordsWithCase(processedValue, guessedName)
        }
      }

    return null
  }

  // Applies the case of each word of the old value to the matching word of the new name
  private fun mergeWordsWithCase(value: String, guessedName: String): String {
    val valueWords = NameUtilCore.nameToWords(value)
    val guessedNameWords = NameUtilCore.nameToWords(guessedName)

    // When the word counts differ, words cannot be matched one to one, so the styled name is used
    // as is.
    if (valueWords.size != guessedNameWords.size) return guessedName

    return valueWords
      .zip(guessedNameWords)
      .joinToString("") { (valueWord, guessedWord) ->
        when {
          StringUtil.isUpperCase(valueWord) -> guessedWord.uppercase()
          StringUtil.isLowerCase(valueWord) -> guessedWord.lowercase()
          else -> guessedWord
        }
      }
  }

  override fun canProcessElement(element: PsiElement) = element is GoTag
}
