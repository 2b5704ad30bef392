// Stand-in for the IDE platform's Disposer (a parent-child dispose tree): only the members the project calls.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
import java.util.IdentityHashMap

object Disposer {
  private val children = IdentityHashMap<Disposable, MutableList<Disposable>>()
  private val disposed = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Disposable, Boolean>())

  @JvmStatic
  fun register(parent: Disposable, child: Disposable) {
    synchronized(this) {
      // Registering under a disposed parent disposes the child at once here, where the platform
      // Disposer throws.
      if (parent in disposed) { dispose(child); return }
      children.getOrPut(parent) { ArrayList() }.add(child)
    }
  }

  @JvmStatic
  fun newDisposable(): Disposable = object : Disposable { override fun dispose() {} }

  @JvmStatic
  fun newDisposable(debugName: String): Disposable = object : Disposable {
    override fun dispose() {}
    override fun toString(): String = debugName
  }

  @JvmStatic
  fun newDisposable(parent: Disposable): Disposable = newDisposable().also { register(parent, it) }

  @JvmStatic
  fun isDisposed(d: Disposable): Boolean = synchronized(this) { d in disposed }

  @JvmStatic
  fun dispose(d: Disposable) {
    val kids = synchronized(this) {
      if (!disposed.add(d)) return
      children.remove(d)
    }
    kids?.asReversed()?.forEach { dispose(it) }
    d.dispose()
  }
}
