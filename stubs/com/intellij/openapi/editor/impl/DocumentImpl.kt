// Stand-in for the IDE platform's DocumentImpl: only the members the project calls.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

class DocumentImpl(text: CharSequence, acceptSlashR: Boolean = false) : Document(if (acceptSlashR) text else text.toString().replace("\r", "")) {
  var isReadOnly: Boolean = false
    private set

  fun setReadOnly(readOnly: Boolean) { isReadOnly = readOnly }
}
