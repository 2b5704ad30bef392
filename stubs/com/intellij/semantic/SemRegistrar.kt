// Stand-in for the IDE platform's SemRegistrar: keeps providers by key, each behind its pattern.
package com.intellij.semantic

import com.intellij.patterns.ElementPattern
import com.intellij.psi.PsiElement

open class SemRegistrar {
  class Provider<T : SemElement>(val key: SemKey<T>, val pattern: ElementPattern<*>, val provider: (PsiElement) -> T?)

  val providers: MutableList<Provider<*>> = ArrayList()

  fun <T : SemElement, V : PsiElement> registerSemElementProvider(key: SemKey<T>, place: ElementPattern<out V>, provider: (V) -> T?) {
    @Suppress("UNCHECKED_CAST")
    providers.add(Provider(key, place) { provider(it as V) })
  }

  /** The elements of [key] that the providers make for [element]. */
  fun <T : SemElement> getSemElements(key: SemKey<T>, element: PsiElement): List<T> =
    providers.filter { it.key == key && it.pattern.accepts(element) }.mapNotNull {
      @Suppress("UNCHECKED_CAST")
      (it.provider(element) as T?)
    }
}
