// Stand-in for the lessons framework's caret-text check.
package training.learn.js

import training.dsl.TaskRuntimeContext

/** Whether the word at the caret is [text]. */
fun TaskRuntimeContext.textAtCaretEqualsTo(text: String): Boolean {
  val doc = editor.document.text
  val offset = editor.caretModel.offset
  var start = offset
  while (start > 0 && doc[start - 1].isJavaIdentifierPart()) start--
  var end = offset
  while (end < doc.length && doc[end].isJavaIdentifierPart()) end++
  return doc.substring(start, end) == text
}
