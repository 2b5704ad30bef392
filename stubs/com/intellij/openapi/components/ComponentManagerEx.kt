// Stand-in for the IDE platform's ComponentManagerEx: only the members the project calls.
package com.intellij.openapi.components

import kotlinx.coroutines.CoroutineScope

/** A service container with a coroutine scope of its own, cancelled when it is disposed. */
interface ComponentManagerEx : ComponentManager {
  val coroutineScope: CoroutineScope
}
