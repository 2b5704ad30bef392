package com.jetbrains.rd.platform.codeWithMe.connection

import com.intellij.codeWithMe.ClientId

/** The connection state of a wire while a guest is on it. */
data class GuestValue(val clientId: ClientId)
