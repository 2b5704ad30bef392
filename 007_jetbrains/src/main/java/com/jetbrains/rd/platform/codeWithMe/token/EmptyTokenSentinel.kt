/*
 * Public singleton token marker; as a data object, its toString is its name.
 */
package com.jetbrains.rd.platform.codeWithMe.token

data object EmptyTokenSentinel : TokenMarker
