// Stand-in for the IDE platform's EditorsSplitters: the editor windows; the stand-in has no editor UI, so none is current.
package com.intellij.openapi.fileEditor.impl

class EditorsSplitters {
  var currentWindow: EditorWindow? = null
}
