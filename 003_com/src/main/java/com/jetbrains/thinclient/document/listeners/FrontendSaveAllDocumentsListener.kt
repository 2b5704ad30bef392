/*
 * Passes the platform's save-all event on to the frontend app session. Just before all open
 * documents are saved, it submits a save-all request through that session's asynchronous request
 * executor.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.openapi.fileEditor.FileDocumentManagerListener
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveAllRequest
import com.jetbrains.thinclient.getFrontendAppSession

class FrontendSaveAllDocumentsListener : FileDocumentManagerListener {
    override fun beforeAllDocumentsSaving() {
        val frontendAppSession = getFrontendAppSession()
        FrontendAsyncRequestExecutor.getInstance(frontendAppSession).submitRequest(
            FrontendSaveAllRequest()
        )
    }
}
