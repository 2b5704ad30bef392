package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol

/** The diagnostics a client and its host exchange over the protocol; the files call none of its members. */
class CodeWithMeDiagnosticsModel

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
