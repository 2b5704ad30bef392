// Stand-in for the IDE platform's rd coroutine helpers: only the members the project calls.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches the action as a child of this scope on a background thread. */
fun CoroutineScope.launchChildBackground(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.Default, block = action)

/** A lifetime that ends when this is disposed. */
val com.intellij.openapi.Disposable.lifetime: com.jetbrains.rd.util.lifetime.Lifetime
  get() = com.jetbrains.rd.util.lifetime.LifetimeDefinition().also { definition ->
    com.intellij.openapi.util.Disposer.register(this) { definition.terminate() }
  }

/** Launches the action on the Swing thread in the lifetime's scope: it is cancelled when the lifetime ends. */
fun com.jetbrains.rd.util.lifetime.Lifetime.launchOnUi(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.EDT, block = action)

/** Calls the suspending handler for each value, one after another, keeping the client id of the thread that advised. */
fun <T> com.jetbrains.rd.util.reactive.ISource<T>.adviseSuspendPreserveClientId(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, handler: suspend (T) -> Unit) {
  val clientId = com.intellij.codeWithMe.ClientId.current
  val values = kotlinx.coroutines.channels.Channel<T>(kotlinx.coroutines.channels.Channel.UNLIMITED)
  lifetime.coroutineScope.launch(Dispatchers.EDT + clientId.asContextElement()) {
    for (value in values) handler(value)
  }
  advise(lifetime) { values.trySend(it) }
}

/** Launches the action as a child of this scope on the Swing thread. */
fun CoroutineScope.launchChildOnUi(action: suspend CoroutineScope.() -> Unit): Job = launch(Dispatchers.EDT, block = action)

/** Launches the action on a background thread in the lifetime's scope: it is cancelled when the lifetime ends. */
fun com.jetbrains.rd.util.lifetime.Lifetime.launchNonUrgentBackground(action: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launch(Dispatchers.Default, block = action)

/** Answers each call by running [handler] in a coroutine of the call's lifetime, under the client id current when the call came in. */
fun <TReq, TRes> com.jetbrains.rd.framework.impl.RdCall<TReq, TRes>.setSuspendPreserveClientId(
  handler: suspend (com.jetbrains.rd.util.lifetime.Lifetime, TReq) -> TRes,
) {
  set { lifetime, request ->
    val task = com.jetbrains.rd.framework.impl.RdTask<TRes>()
    val clientId = com.intellij.codeWithMe.ClientId.current
    lifetime.coroutineScope.launch(clientId.asContextElement()) {
      val result = try {
        com.jetbrains.rd.framework.RdTaskResult.Success(handler(lifetime, request))
      }
      catch (t: Throwable) {
        com.jetbrains.rd.framework.RdTaskResult.Fault(t)
      }
      task.setResult(result)
    }
    task
  }
}
