// Stand-in for the IDE platform's LifetimedService: only the members the project calls.
package com.jetbrains.rd.platform.util.idea

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A service with a lifetime that ends when the service is disposed (with its container). */
abstract class LifetimedService : Disposable {
  val serviceLifetime: LifetimeDefinition = LifetimeDefinition()

  override fun dispose() {
    serviceLifetime.terminate()
  }
}
