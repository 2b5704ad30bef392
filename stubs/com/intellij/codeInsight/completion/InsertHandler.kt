// Stand-in for the IDE platform's completion insert handler: only the members the project calls.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement

fun interface InsertHandler<T : LookupElement> {
  fun handleInsert(context: InsertionContext, item: T)
}
