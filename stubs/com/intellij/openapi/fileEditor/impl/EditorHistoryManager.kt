// Stand-in for the IDE platform's EditorHistoryManager: only the members the project calls.
package com.intellij.openapi.fileEditor.impl

/** The recently opened files of a project. */
class EditorHistoryManager {
  /** A file kept in the editor history even when it is not a local one. */
  interface IncludeInEditorHistoryFile
}
