/*
 * Registers one provider per HTTP method and pattern pair from the grouped endpoint patterns,
 * under the URL-path inlay hint key. Each provider turns a Go string literal matched by its
 * pattern into an endpoint declaration element that pairs the literal with a path specification
 * for that pair's method.
 */
package com.selradex.microservices.semantic

import com.selradex.microservices.declarations.GoEndpointDeclarationSemElement
import com.selradex.microservices.declarations.goGroupedEndpointDeclarationPatterns
import com.selradex.psi.GoStringLiteral
import com.intellij.microservices.url.inlay.UrlPathInlayHintsProviderSemElement
import com.intellij.openapi.project.Project
import com.intellij.psi.createSmartPointer
import com.intellij.semantic.SemContributor
import com.intellij.semantic.SemRegistrar

internal class GoEndpointSemContributor : SemContributor() {
  override fun registerSemProviders(registrar: SemRegistrar, project: Project) {
    goGroupedEndpointDeclarationPatterns.forEach { (httpMethod, pattern) ->
      registrar.registerSemElementProvider(UrlPathInlayHintsProviderSemElement.INLAY_HINT_SEM_KEY,
                                           pattern) { stringLiteral: GoStringLiteral ->
        GoEndpointDeclarationSemElement(stringLiteral.createSmartPointer(),
                                        GoUrlPathSpecification(httpMethod))
      }
    }
  }
}
