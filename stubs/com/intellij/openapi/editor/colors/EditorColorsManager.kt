// Stand-in for the IDE platform's EditorColorsManager: only the members the project calls.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.application.ApplicationManager

open class EditorColorsManager {
  val globalScheme: EditorColorsScheme = EditorColorsScheme("Default")

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> = com.intellij.util.messages.Topic(EditorColorsListener::class.java)

    @JvmStatic
    fun getInstance(): EditorColorsManager = ApplicationManager.getApplication().getService(EditorColorsManager::class.java)
  }
}
