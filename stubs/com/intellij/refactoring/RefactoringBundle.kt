// Stand-in for the IDE platform's RefactoringBundle: the host's messages are not shipped, so keys come back as they are.
package com.intellij.refactoring

import com.intellij.DynamicBundle

object RefactoringBundle : DynamicBundle("messages.RefactoringBundle") {
  @JvmStatic fun message(key: String, vararg params: Any?): String = getMessage(key, *params)
}
