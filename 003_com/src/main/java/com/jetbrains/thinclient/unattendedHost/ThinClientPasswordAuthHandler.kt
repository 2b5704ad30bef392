package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.platform.codeWithMe.wire.session.UnattendedAuthHandler

/** Answers the password request of the unattended host at [serverUrl]. */
class ThinClientPasswordAuthHandler(override val serverUrl: String) : UnattendedAuthHandler
