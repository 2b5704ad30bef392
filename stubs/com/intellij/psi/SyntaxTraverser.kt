// Stand-in for the IDE platform's syntax-tree traverser: a pre-order walk over PSI children.
package com.intellij.psi

class SyntaxTraverser<T> private constructor(private val elements: () -> Sequence<T>) : Iterable<T> {
  override fun iterator(): Iterator<T> = elements().iterator()

  fun <R> filter(aClass: Class<R>): SyntaxTraverser<R> = SyntaxTraverser { elements().filter { aClass.isInstance(it) }.map { aClass.cast(it) } }

  fun toList(): List<T> = elements().toList()

  fun traverse(): SyntaxTraverser<T> = this

  fun first(): T? = elements().firstOrNull()

  companion object {
    /** Every element under root, root first; nothing for a null root. */
    @JvmStatic
    fun psiTraverser(root: PsiElement?): SyntaxTraverser<PsiElement> = SyntaxTraverser { walk(root) }

    private fun walk(e: PsiElement?): Sequence<PsiElement> =
      if (e == null) emptySequence() else sequenceOf(e) + e.children.asSequence().flatMap { walk(it) }
  }
}
