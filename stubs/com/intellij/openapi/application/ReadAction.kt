// Stand-in for the IDE platform's ReadAction: runs code under the read lock.
package com.intellij.openapi.application

import com.intellij.util.ThrowableRunnable

object ReadAction {
  @JvmStatic
  fun <E : Throwable> run(action: ThrowableRunnable<E>) = ApplicationManager.getApplication().runReadAction(Runnable { action.run() })

  @JvmStatic
  fun <T> compute(action: () -> T): T = runReadAction(action)

  @JvmStatic
  fun <T> nonBlocking(task: java.util.concurrent.Callable<out T?>): NonBlockingReadAction<T> = NonBlockingReadAction(task)

  @JvmStatic
  fun nonBlocking(task: Runnable): NonBlockingReadAction<Unit> = NonBlockingReadAction { task.run() }
}
