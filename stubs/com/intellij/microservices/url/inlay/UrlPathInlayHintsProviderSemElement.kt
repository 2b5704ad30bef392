// Stand-in for the IDE platform's URL path inlay SEM element: only the members the project calls.
package com.intellij.microservices.url.inlay

import com.intellij.semantic.SemElement
import com.intellij.semantic.SemKey

interface UrlPathInlayHintsProviderSemElement : SemElement {
  companion object {
    @JvmField
    val INLAY_HINT_SEM_KEY: SemKey<UrlPathInlayHintsProviderSemElement> = SemKey.createKey("UrlPathInlayHintsProviderSemElement")
  }
}
