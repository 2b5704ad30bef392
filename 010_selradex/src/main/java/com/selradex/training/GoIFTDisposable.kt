package com.selradex.training

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service

/** Parent of what the Go lessons register while they run; disposed with the project. */
@Service(Service.Level.PROJECT)
class GoIFTDisposable : Disposable {
  override fun dispose() {}
}
