// Stand-in for the IDE platform's RdConstants: only the members the project calls.
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user's display name may not hold: control characters and markup brackets. */
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}<>]")
}
