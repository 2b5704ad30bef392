// Stand-in for the IDE platform's FileDocumentManagerListener: only the members the project calls.
package com.intellij.openapi.fileEditor

/** Hears of document saving (application message bus, [TOPIC]). */
interface FileDocumentManagerListener {
  fun beforeAllDocumentsSaving() {}

  companion object {
    @JvmField
    val TOPIC: com.intellij.util.messages.Topic<FileDocumentManagerListener> =
      com.intellij.util.messages.Topic(FileDocumentManagerListener::class.java)
  }
}
