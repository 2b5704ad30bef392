/*
 * Keeps a coroutine scope, context and suspend block, and starts that block in the stored scope
 * when a_3 is called; a() returns the application-wide scope instead.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.U.e
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ComponentManagerEx
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ApplicationScopeLauncher internal constructor(
  private val scope: CoroutineScope,
  private val context: CoroutineContext,
  private val block: suspend CoroutineScope.() -> Unit
) : e {
  override fun a(): CoroutineScope {
    return (ApplicationManager.getApplication() as ComponentManagerEx).coroutineScope
  }

  override fun a_3() {
    // Each call launches a new coroutine, so the block runs once per call.
    scope.launch(context, block = block)
  }
}
