package com.jetbrains.rd.platform.codeWithMe.wire

/** Where a client's wire to a host stands: idle until it connects, fails, is refused or is aborted. */
sealed class WireState

object WireIdle : WireState()

object WireConnected : WireState()

/** The connection was given up from this side (its lifetime ended) or lost. */
object WireAborted : WireState()

/** The host refused the client, for [reason]. */
class WireRefused(val reason: String) : WireState()

class WireFailed(val error: Throwable) : WireState()
