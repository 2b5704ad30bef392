package com.jetbrains.rd.platform.codeWithMe.wire.session

import com.jetbrains.rd.platform.codeWithMe.U.t

/** A client's session with a host over a wire, under its readable name. */
typealias WireSession = t
