// Stand-in for the IDE platform's Application: a service container whose invokeLater runs tasks on the Swing thread.
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.ThrowableComputable
import com.intellij.serviceContainer.ComponentManagerImpl
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.swing.SwingUtilities

open class Application : ComponentManagerImpl(null) {
  /** The Java-style form of [messageBus] that Kotlin callers use too. */
  @JvmName("messageBusOf")
  fun getMessageBus(): com.intellij.util.messages.MessageBus = messageBus

  private val pool = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }
  private val lock = ReentrantReadWriteLock()

  /** True while tests run; set by whoever starts the application. */
  var isUnitTestMode: Boolean = System.getProperty("idea.is.unit.test") == "true"
  var isHeadlessEnvironment: Boolean = java.awt.GraphicsEnvironment.isHeadless()
  val isCommandLine: Boolean get() = isHeadlessEnvironment
  @JvmName("headlessEnvironment") fun isHeadlessEnvironment(): Boolean = isHeadlessEnvironment
  /**
   * Always false here, unlike the platform, which can turn on internal mode.
   */
  val isInternal: Boolean get() = false

  val isDispatchThread: Boolean get() = SwingUtilities.isEventDispatchThread()
  /**
   * Always true here, unlike the platform, which checks that the calling thread holds read access.
   */
  val isReadAccessAllowed: Boolean get() = true
  val isWriteAccessAllowed: Boolean get() = lock.isWriteLockedByCurrentThread || isDispatchThread

  fun invokeLater(runnable: Runnable) = SwingUtilities.invokeLater(runnable)
  /**
   * The modality state and expiry condition are ignored, unlike the platform, which waits for the
   * modality and drops expired tasks.
   */
  fun invokeLater(runnable: Runnable, state: ModalityState) = SwingUtilities.invokeLater(runnable)
  fun invokeLater(runnable: Runnable, state: ModalityState, expired: com.intellij.openapi.util.Condition<*>) = SwingUtilities.invokeLater(runnable)

  fun invokeAndWait(runnable: Runnable) {
    if (isDispatchThread) runnable.run() else SwingUtilities.invokeAndWait(runnable)
  }

  fun invokeAndWait(runnable: Runnable, state: ModalityState) = invokeAndWait(runnable)

  fun executeOnPooledThread(runnable: Runnable): Future<*> = pool.submit(runnable)
  fun <T> executeOnPooledThread(callable: Callable<T>): Future<T> = pool.submit(callable)

  fun runReadAction(runnable: Runnable) { lock.readLock().lock(); try { runnable.run() } finally { lock.readLock().unlock() } }
  fun <T> runReadAction(computable: Computable<T>): T { lock.readLock().lock(); try { return computable.compute() } finally { lock.readLock().unlock() } }
  fun <T, E : Throwable> runReadAction(computable: ThrowableComputable<T, E>): T { lock.readLock().lock(); try { return computable.compute() } finally { lock.readLock().unlock() } }
  fun runWriteAction(runnable: Runnable) { lock.writeLock().lock(); try { runnable.run() } finally { lock.writeLock().unlock() } }
  fun <T> runWriteAction(computable: Computable<T>): T { lock.writeLock().lock(); try { return computable.compute() } finally { lock.writeLock().unlock() } }

  /** Ends the process (with exit code 0); the stand-in has nothing to save or confirm first. */
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) {
    kotlin.system.exitProcess(0)
  }

  /**
   * These checks do nothing here, unlike the platform, which reports calls from the wrong thread
   * or without the needed lock.
   */
  fun assertIsDispatchThread() {}
  fun assertReadAccessAllowed() {}
  fun assertWriteAccessAllowed() {}
  fun assertIsNonDispatchThread() {}

  val defaultModalityState: ModalityState get() = ModalityState.nonModal()
}
