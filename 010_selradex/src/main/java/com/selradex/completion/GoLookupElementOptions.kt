package com.selradex.completion

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.psi.ResolveState
import com.selradex.codeInsight.imports.GoImport

/** How GoCompletionUtil builds one lookup element. */
class GoLookupElementOptions {
  var lookupString: String? = null
  var otherLookupStrings: Set<String>? = null
  var insertHandler: InsertHandler<LookupElement>? = null
  var resolveState: ResolveState? = null

  /** The import the symbol needs, shown beside it. */
  var `import`: GoImport? = null

  /** An explicit priority; when null, the default given to getPriority plus the delta. */
  var priority: Double? = null
  var priorityDelta: Double = 0.0

  /** Complete as "&name" (the address) or as "*name" (dereferenced). */
  var isTakeAddress: Boolean = false
  var isDereference: Boolean = false

  fun getPriority(defaultPriority: Double): Double = priority ?: (defaultPriority + priorityDelta)
}
