package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar an action sees on the backend: there is no frame, only the project and the client's current editor. */
class BackendMockStatusBar(override val project: Project?, override val currentEditor: FileEditor?) : StatusBar
