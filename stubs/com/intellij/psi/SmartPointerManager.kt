// Stand-in for the IDE platform's SmartPointerManager: pointers that hold the element while it stays valid.
package com.intellij.psi

class SmartPointerManager {
  companion object {
    @JvmStatic
    fun <E : PsiElement> createPointer(element: E): SmartPsiElementPointer<E> = object : SmartPsiElementPointer<E> {
      override val element: E? get() = element.takeIf { it.isValid }
    }
  }
}
