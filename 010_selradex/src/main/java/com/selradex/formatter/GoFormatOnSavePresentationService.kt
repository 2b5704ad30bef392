package com.selradex.formatter

import com.intellij.ide.actionsOnSave.ActionOnSaveComment
import com.intellij.ide.actionsOnSave.ActionOnSaveContext

/** What the actions-on-save page says under "Reformat code" for Go files. */
open class GoFormatOnSavePresentationService {
  /** Null: the page shows its default text. */
  open fun getCustomFormatComment(context: ActionOnSaveContext): ActionOnSaveComment? = null
}
