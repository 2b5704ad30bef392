// Stand-in for the IDE platform's ReadAction: runs code under the read lock.
package com.intellij.openapi.application

import com.intellij.util.ThrowableRunnable

object ReadAction {
  @JvmStatic
  fun <E : Throwable> run(action: ThrowableRunnable<E>) = ApplicationManager.getApplication().runReadAction(Runnable { action.run() })

  @JvmStatic
  fun <T> compute(action: () -> T): T = runReadAction(action)
}
