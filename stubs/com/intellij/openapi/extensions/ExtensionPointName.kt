// Stand-in for the IDE platform's ExtensionPointName: extensions registered under a name, in registration order.
package com.intellij.openapi.extensions

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPointName<T : Any>(val name: String) {
  private val extensions: MutableList<Any> get() = registry.getOrPut(name) { CopyOnWriteArrayList() }

  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T> get() = extensions.map(::created) as List<T>

  val extensions_: List<T> get() = extensionList

  fun getExtensions(): Array<Any> = extensions.map(::created).toTypedArray()

  /** An entry registered as a Lazy (a plug-in descriptor's extension) is created when first listed. */
  private fun created(entry: Any): Any = if (entry is Lazy<*>) entry.value!! else entry

  fun registerExtension(extension: T) { extensions.add(extension) }

  fun registerExtension(extension: T, parentDisposable: Disposable) {
    extensions.add(extension)
    Disposer.register(parentDisposable) { extensions.remove(extension) }
  }

  /** Runs [action] on each extension; one that can't be created or fails is logged and the rest still run. */
  fun forEachExtensionSafe(action: (T) -> Unit) {
    for (entry in extensions) {
      @Suppress("UNCHECKED_CAST")
      try { action(created(entry) as T) }
      catch (e: Throwable) { com.intellij.openapi.diagnostic.Logger.getInstance(ExtensionPointName::class.java).error("Extension of $name failed", e) }
    }
  }

  fun findExtension(cls: Class<out T>): T? = extensionList.firstOrNull { cls.isInstance(it) }

  companion object {
    private val registry = ConcurrentHashMap<String, MutableList<Any>>()

    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
