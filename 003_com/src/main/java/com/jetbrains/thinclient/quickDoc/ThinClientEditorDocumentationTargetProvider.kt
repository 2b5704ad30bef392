package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Quick documentation of the project's editors, served by the host: one documentation session lives at a time. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val sessionLifetimes = SequentialLifetimes(Lifetime.Eternal)

  /** A lifetime for a new documentation session; the previous session's lifetime ends. */
  val nextLifetime: Lifetime get() = sessionLifetimes.next()
}
