package com.jetbrains.rd.platform.codeWithMe.token

/** Marks a value that stands where a token goes: the sentinels for "no token" and "a token to come". */
sealed interface TokenMarker
