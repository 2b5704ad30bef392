// Stand-in for the IDE platform's cached values: values kept in user data until a dependency's modification count moves.
package com.intellij.psi.util

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.ModificationTracker
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import java.util.concurrent.ConcurrentHashMap

class CachedValuesManager {
  fun <T> getCachedValue(holder: UserDataHolder, key: Key<CachedValue<T>>, provider: CachedValueProvider<T>, trackValue: Boolean): T? {
    var cached = holder.getUserData(key)
    if (cached == null) {
      cached = Value(provider)
      holder.putUserData(key, cached)
    }
    return cached.value
  }

  private class Value<T>(private val provider: CachedValueProvider<T>) : CachedValue<T> {
    @Volatile
    private var state: Pair<CachedValueProvider.Result<T>, List<Long>>? = null

    override val value: T?
      get() {
        state?.let { (result, seen) -> if (stamps(result) == seen) return result.value }
        val result = provider.compute() ?: return null
        state = result to stamps(result)
        return result.value
      }

    private fun stamps(result: CachedValueProvider.Result<T>): List<Long> = result.dependencyItems.map(::stamp)
  }

  companion object {
    private val INSTANCE = CachedValuesManager()
    private val keys = ConcurrentHashMap<Class<*>, Key<*>>()

    @JvmStatic
    fun getManager(project: Project): CachedValuesManager = INSTANCE

    /** The value is kept on the element, under a key of the provider's class (one per call site). */
    @JvmStatic
    fun <T> getCachedValue(element: PsiElement, provider: CachedValueProvider<T>): T? {
      @Suppress("UNCHECKED_CAST")
      val key = keys.computeIfAbsent(provider.javaClass) { Key.create<CachedValue<*>>("cached " + it.name) } as Key<CachedValue<T>>
      return INSTANCE.getCachedValue(element, key, provider, false)
    }

    /** How far a dependency has changed: a tracker's count, a file's or document's stamp; an element goes by its file. */
    private fun stamp(dependency: Any): Long = when (dependency) {
      is ModificationTracker -> dependency.modificationCount
      is PsiFile -> dependency.modificationStamp
      is PsiElement -> if (!dependency.isValid) -1 else dependency.containingFile?.modificationStamp ?: 0
      is VirtualFile -> dependency.modificationStamp
      is Document -> dependency.modificationStamp
      else -> throw IllegalArgumentException("Unsupported cached value dependency: " + dependency.javaClass.name)
    }
  }
}
