// Stand-in for the IDE platform's rd model class DocumentsOperationModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol

/** The document operations shared with a client; its parts are extension models. */
class DocumentsOperationModel {
  internal val requests: RequestResponseModel = RequestResponseModel()

  companion object {
    init {
      com.jetbrains.rd.protocol.AppExtListener.registerExtensions(DocumentsOperationModel::class.java) { listOf(it.requests) }
    }
  }
}

val IProtocol.documentsOperationModel: DocumentsOperationModel
  get() = getOrCreateExtension(DocumentsOperationModel::class) { DocumentsOperationModel() }

val DocumentsOperationModel.requestResponseModel: RequestResponseModel get() = requests
