/*
 * Sealed, so implementors share this module and package; each exposes a string value.
 */
package com.jetbrains.rd.platform.codeWithMe.token

sealed interface TokenKind {
  val value: String
}
