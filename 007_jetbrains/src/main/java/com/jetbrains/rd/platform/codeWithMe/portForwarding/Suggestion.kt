package com.jetbrains.rd.platform.codeWithMe.portForwarding

import java.util.UUID

/** An offer to forward a port the host found in use, shown to a client until it is taken or dismissed. */
data class Suggestion(val id: UUID, val portNumber: Int, val description: String? = null)
