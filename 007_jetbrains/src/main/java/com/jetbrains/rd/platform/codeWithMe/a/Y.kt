package com.jetbrains.rd.platform.codeWithMe.a

/**
 * A product, or one of its plug-ins, that a host runs (obfuscated name), as the licensed session reads it: [o] its code (it
 * picks the product descriptor), [d] its id, [f] the product code it is licensed under, [H] its version, [U] its plug-ins,
 * [a] whether it is licensed through one of them.
 */
class Y(
  private val code: String,
  private val id: String = code,
  private val licensedCode: String = code,
  private val version: String = "",
  private val plugins: List<Y> = emptyList(),
  private val licensedByPlugin: Boolean = false,
) {
  fun o(): String = code
  fun d(): String = id
  fun f(): String = licensedCode
  fun H(): String = version
  fun U(): List<Y> = plugins
  fun a(): Boolean = licensedByPlugin
}
