// Stand-in for the IDE platform's lookup item renderer: only the members the project calls.
package com.intellij.codeInsight.lookup

abstract class LookupElementRenderer<T : LookupElement> {
  abstract fun renderElement(element: T, presentation: LookupElementPresentation)
}
