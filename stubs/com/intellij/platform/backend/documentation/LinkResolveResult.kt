// Stand-in for the IDE platform's LinkResolveResult: only the members the project calls.
package com.intellij.platform.backend.documentation

/** Where a link in documentation leads: another documentation target. */
class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}
