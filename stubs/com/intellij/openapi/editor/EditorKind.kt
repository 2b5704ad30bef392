// Stand-in for the IDE platform's EditorKind: only the members the project calls.
package com.intellij.openapi.editor

enum class EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }
