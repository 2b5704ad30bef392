/*
 * When a struct field is renamed, finds the tag values that name that field and queues the tag for
 * renaming as well. The matching values are stored on the tag as user data for the tag processor
 * to consume.
 */
package com.selradex.refactor.rename

import com.selradex.inspections.tag.GoTagUtil
import com.selradex.psi.GoFieldDeclaration
import com.selradex.psi.GoFieldDefinition
import com.intellij.psi.PsiElement

class GoRenameFieldDefinitionProcessor : GoRenamePsiElementProcessor() {
  override fun prepareRenaming(element: PsiElement, newName: String, allRenames: MutableMap<PsiElement, String>) {
    (element.parent as? GoFieldDeclaration)?.let { fieldDecl ->
      val tag = fieldDecl.tag ?: return
      // Tag values matching the field name, ignoring case and non-alphanumeric characters
      val normalizedSearch = TAG_VALUE_NORMALIZATION_REGEX.replace(element.text, "").lowercase()
      // Values are unquoted and split on commas. For field userName, the json value
      // user_name,omitempty yields user_name and omitempty, and only user_name normalizes to
      // username.
      val tagValuesToReplace = GoTagUtil.getValues(tag)
        .map { it.removeSurrounding("\"") }
        .flatMap { it.split(',') }
        .filter { TAG_VALUE_NORMALIZATION_REGEX.replace(it, "").lowercase() == normalizedSearch }

      if (tagValuesToReplace.isNotEmpty()) {
        tag.putUserData(TAG_VALUES_TO_REPLACE, tagValuesToReplace)
        allRenames[tag] = newName
      }
    }

    super.prepareRenaming(element, newName, allRenames, element.resolveScope)
  }

  override fun canProcessElement(element: PsiElement) = element is GoFieldDefinition
}
