// Stand-in for the IDE platform's application helper functions: plain read/write/EDT runners.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import javax.swing.SwingUtilities

fun <T> runWriteAction(action: () -> T): T = ApplicationManager.getApplication().runWriteAction(Computable { action() })

fun <T> runReadAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable { action() })

fun invokeLater(modalityState: ModalityState? = null, runnable: () -> Unit) =
  ApplicationManager.getApplication().invokeLater(Runnable { runnable() })

fun runInEdt(modalityState: ModalityState? = null, runnable: () -> Unit) {
  val app = ApplicationManager.getApplication()
  if (app.isDispatchThread) runnable() else app.invokeLater(Runnable { runnable() })
}

fun <T> invokeAndWaitIfNeeded(modalityState: ModalityState? = null, runnable: () -> T): T {
  var result: Result<T>? = null
  ApplicationManager.getApplication().invokeAndWait(Runnable { result = runCatching(runnable) })
  return result!!.getOrThrow()
}

/** The Swing event thread as a coroutine dispatcher. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineContext get() = EdtDispatcher

private object EdtDispatcher : CoroutineDispatcher() {
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !SwingUtilities.isEventDispatchThread()
  override fun dispatch(context: CoroutineContext, block: Runnable) = SwingUtilities.invokeLater(block)
}

suspend fun <T> readAction(action: () -> T): T = runReadAction(action)

suspend fun <T> smartReadAction(project: Project, action: () -> T): T = runReadAction(action)

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { runWriteAction(action) }

suspend fun <T> writeAction(action: () -> T): T = withContext(Dispatchers.EDT) { runWriteAction(action) }

/** The modality as a coroutine context element; the stand-in keeps no modality, so it adds nothing. */
@Suppress("UnusedReceiverParameter")
fun ModalityState.asContextElement(): CoroutineContext = kotlin.coroutines.EmptyCoroutineContext

/** Runs [action] with the write-intent lock; the stand-in's read lock serves for it. */
fun <T> writeIntentReadAction(action: () -> T): T = runReadAction(action)

/** Runs [action] under read access once all [constraints] hold. */
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T {
  while (constraints.any { !it.isSatisfied() }) kotlinx.coroutines.yield()
  return readAction(action)
}
