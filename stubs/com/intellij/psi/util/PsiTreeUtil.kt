// Stand-in for the IDE platform's PSI tree helpers: plain walks over parent and children.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiErrorElement

/**
 * Tree queries as plain walks over parent, sibling and child links; getStubOrPsiParent and
 * getStubChildOfType here always walk the PSI, where the platform reads the stub tree when one is
 * loaded.
 */
object PsiTreeUtil {
  @JvmStatic
  fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>): T? = getParentOfType(element, aClass, true)

  @JvmStatic
  fun <T : PsiElement> getParentOfType(element: PsiElement?, aClass: Class<T>, strict: Boolean): T? {
    var e = if (strict) element?.parent else element
    // This loop climbs on past a file to whatever holds it, where the platform stops at a file and
    // gives null.
    while (e != null) {
      if (aClass.isInstance(e)) return aClass.cast(e)
      e = e.parent
    }
    return null
  }

  @JvmStatic
  fun getStubOrPsiParent(element: PsiElement?): PsiElement? = element?.parent

  @JvmStatic
  fun <T : PsiElement> getStubOrPsiParentOfType(element: PsiElement?, aClass: Class<T>): T? = getParentOfType(element, aClass, true)

  @JvmStatic
  fun hasErrorElements(element: PsiElement): Boolean =
    element is PsiErrorElement || element.children.any { hasErrorElements(it) }

  /** The element of exactly the class given that spans exactly startOffset..endOffset. */
  @JvmStatic
  fun <T : PsiElement> findElementOfClassAtRange(file: PsiElement?, startOffset: Int, endOffset: Int, aClass: Class<T>): T? {
    var result: T? = null
    fun walk(e: PsiElement) {
      val r: com.intellij.openapi.util.TextRange = e.textRange
      if (r.startOffset > startOffset || r.endOffset < endOffset) return
      if (r.startOffset == startOffset && r.endOffset == endOffset && aClass.isInstance(e)) result = aClass.cast(e)
      e.children.forEach { walk(it) }
    }
    if (file != null) walk(file)
    return result
  }

  @JvmStatic
  fun <T : PsiElement> findChildrenOfType(element: PsiElement?, aClass: Class<T>): Collection<T> {
    val result = ArrayList<T>()
    fun walk(e: PsiElement): Unit = e.children.forEach { if (aClass.isInstance(it)) result.add(aClass.cast(it)); walk(it) }
    if (element != null) walk(element)
    return result
  }

  @JvmStatic
  fun <T : PsiElement> findChildOfType(element: PsiElement?, aClass: Class<T>): T? = findChildrenOfType(element, aClass).firstOrNull()

  @JvmStatic
  fun <T : PsiElement> getChildOfType(element: PsiElement?, aClass: Class<T>): T? =
    element?.children?.firstOrNull { aClass.isInstance(it) }?.let { aClass.cast(it) }

  @JvmStatic
  fun <T : PsiElement> getChildrenOfTypeAsList(element: PsiElement?, aClass: Class<T>): List<T> =
    element?.children?.filter { aClass.isInstance(it) }?.map { aClass.cast(it) } ?: emptyList()

  /** The nearest ancestor of any of the classes given. */
  @JvmStatic
  fun <T : PsiElement> getParentOfType(element: PsiElement?, vararg classes: Class<out T>): T? {
    var e = element?.parent
    while (e != null) {
      @Suppress("UNCHECKED_CAST")
      if (classes.any { it.isInstance(e) }) return e as T
      e = e.parent
    }
    return null
  }

  @JvmStatic
  fun <T : PsiElement> getNonStrictParentOfType(element: PsiElement?, aClass: Class<T>): T? = getParentOfType(element, aClass, false)

  @JvmStatic
  fun <T : PsiElement> getStubChildOfType(element: PsiElement?, aClass: Class<T>): T? = getChildOfType(element, aClass)

  @JvmStatic
  fun <T : PsiElement> getPrevSiblingOfType(element: PsiElement?, aClass: Class<T>): T? {
    var e = element?.prevSibling
    while (e != null && !aClass.isInstance(e)) e = e.prevSibling
    return e?.let { aClass.cast(it) }
  }

  @JvmStatic
  fun isAncestor(ancestor: PsiElement?, element: PsiElement, strict: Boolean): Boolean {
    if (ancestor == null) return false
    var e: PsiElement? = if (strict) element.parent else element
    while (e != null) {
      if (e == ancestor) return true
      e = e.parent
    }
    return false
  }

  @JvmStatic
  fun skipWhitespacesForward(element: PsiElement?): PsiElement? = skipForward(element) { it is com.intellij.psi.PsiWhiteSpace }

  @JvmStatic
  fun skipWhitespacesBackward(element: PsiElement?): PsiElement? {
    var e = element?.prevSibling
    while (e is com.intellij.psi.PsiWhiteSpace) e = e.prevSibling
    return e
  }

  @JvmStatic
  fun skipWhitespacesAndCommentsForward(element: PsiElement?): PsiElement? =
    skipForward(element) { it is com.intellij.psi.PsiWhiteSpace || it is com.intellij.psi.PsiComment }

  private fun skipForward(element: PsiElement?, skip: (PsiElement) -> Boolean): PsiElement? {
    var e = element?.nextSibling
    while (e != null && skip(e)) e = e.nextSibling
    return e
  }

  /** The first leaf after the element in text order. */
  @JvmStatic
  fun nextLeaf(element: PsiElement): PsiElement? {
    var e: PsiElement? = element
    while (e != null && e.nextSibling == null) e = e.parent
    var leaf = e?.nextSibling ?: return null
    while (true) leaf = leaf.firstChild ?: return leaf
  }

  /** The next leaf that is neither white space nor empty. */
  @JvmStatic
  fun nextVisibleLeaf(element: PsiElement): PsiElement? {
    var leaf = nextLeaf(element)
    while (leaf != null && (leaf is com.intellij.psi.PsiWhiteSpace || leaf.textLength == 0)) leaf = nextLeaf(leaf)
    return leaf
  }
}
