@file:JvmName("GoEndpointDeclarationPatterns")

package com.selradex.microservices.declarations

import com.intellij.patterns.ElementPattern
import com.selradex.psi.GoArgumentList
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoStringLiteral

/** Route registration functions of net/http and the common routers, by the HTTP method they serve. */
private val methodsToFunctions = linkedMapOf(
  "GET" to setOf("GET", "Get"),
  "POST" to setOf("POST", "Post"),
  "PUT" to setOf("PUT", "Put"),
  "DELETE" to setOf("DELETE", "Delete"),
  "PATCH" to setOf("PATCH", "Patch"),
  "HEAD" to setOf("HEAD", "Head"),
  "OPTIONS" to setOf("OPTIONS", "Options"),
  "ANY" to setOf("HandleFunc", "Handle", "Any"),
)

/** The path literal passed first to a call of one of [functions]. */
private fun pathArgumentOf(functions: Set<String>) = ElementPattern<GoStringLiteral> { o ->
  val literal = o as? GoStringLiteral ?: return@ElementPattern false
  val args = literal.parent as? GoArgumentList ?: return@ElementPattern false
  val call = args.parent as? GoCallExpr ?: return@ElementPattern false
  val callee = call.expression as? GoReferenceExpression ?: return@ElementPattern false
  args.expressionList.firstOrNull() === literal && callee.identifier?.text in functions
}

/** One pattern per HTTP method. */
val goGroupedEndpointDeclarationPatterns: Map<String, ElementPattern<GoStringLiteral>> =
  methodsToFunctions.mapValues { (_, functions) -> pathArgumentOf(functions) }
