// Stand-in for the IDE platform's WriteAction: runs code under the write lock on the Swing thread.
package com.intellij.openapi.application

import com.intellij.util.ThrowableRunnable

object WriteAction {
  @JvmStatic
  fun <E : Throwable> run(action: ThrowableRunnable<E>) = runWriteAction { action.run() }

  @JvmStatic
  fun <T, E : Throwable> computeAndWait(action: com.intellij.openapi.util.ThrowableComputable<T, E>): T =
    invokeAndWaitIfNeeded { runWriteAction { action.compute() } }
}
