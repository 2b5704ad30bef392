/*
 * Internal, experimental contract: validation takes two client frames, a name and an expired-token
 * flag, and returns nothing; other methods expose tokens, name and bytes.
 */
package com.jetbrains.rd.platform.codeWithMe.token

import com.jetbrains.rd.platform.codeWithMe.session.buffering.frames.ClientFrame
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
interface TokenValidator {
  fun validate(frame: ClientFrame, otherFrame: ClientFrame, name: String, allowExpiredTokens: Boolean)
  fun resolveToken(): Any?
  fun currentToken(): Any?
  fun getTokenName(): String
  fun getTokenBytes(): ByteArray
}
