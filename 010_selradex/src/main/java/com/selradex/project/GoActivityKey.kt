package com.selradex.project

import com.intellij.platform.backend.observation.ActivityKey

/** Go project configuration in progress (SDK set-up, module warm-up, vendor folders). */
object GoActivityKey : ActivityKey {
  override val presentableName: String = "Go project configuration"
}
