// Stand-in for the IDE platform's EditorWindow: only the members the project calls.
package com.intellij.openapi.fileEditor.impl

class EditorWindow(val tabbedPane: EditorTabbedContainer)
