/*
 * Internal singleton token marker, visible only within this module.
 */
package com.jetbrains.rd.platform.codeWithMe.token

internal data object TokenSentinel : TokenMarker
