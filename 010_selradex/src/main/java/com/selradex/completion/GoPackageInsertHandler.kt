package com.selradex.completion

import com.intellij.codeInsight.AutoPopupController
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement

/** A package name completed where a type goes gets the '.' and a popup of the package's members. */
class GoPackageInsertHandler : SingleCharInsertHandler('.') {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    super.handleInsert(context, item)
    AutoPopupController.getInstance(context.project).scheduleAutoPopup(context.editor)
  }
}
