package com.selradex.inspections.core

import com.selradex.i18n.GoBundle

object GoInspectionProblemUtil {
  /** The text of a problem, from the plug-in's messages. */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = GoBundle.message(key, *params)
}
