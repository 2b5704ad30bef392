// Stand-in for the IDE platform's ProcessOutputTypes: only the members the project calls.
package com.intellij.execution.process

import com.intellij.openapi.util.Key

object ProcessOutputTypes {
  @JvmField val SYSTEM: Key<*> = Key.create<Any>("system")
  @JvmField val STDOUT: Key<*> = Key.create<Any>("stdout")
  @JvmField val STDERR: Key<*> = Key.create<Any>("stderr")
}
