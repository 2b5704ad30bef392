package com.selradex.microservices.declarations

import com.intellij.microservices.url.inlay.UrlPathInlayHintsProviderSemElement
import com.intellij.psi.SmartPsiElementPointer
import com.selradex.microservices.semantic.GoUrlPathSpecification
import com.selradex.psi.GoStringLiteral

/** A string literal that declares an endpoint's URL path. */
class GoEndpointDeclarationSemElement(val pointer: SmartPsiElementPointer<GoStringLiteral>,
                                      val specification: GoUrlPathSpecification) : UrlPathInlayHintsProviderSemElement
