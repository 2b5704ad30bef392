// Stand-in for the IDE platform's com.intellij.util top-level members: only the members the project calls.
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application get() = ApplicationManager.getApplication()

@JvmName("getApplicationInstance")
fun getApplication(): Application = ApplicationManager.getApplication()

/** Cancels the job when the disposable is disposed. */
fun kotlinx.coroutines.Job.cancelOnDispose(disposable: com.intellij.openapi.Disposable) {
  com.intellij.openapi.util.Disposer.register(disposable) { cancel() }
}
