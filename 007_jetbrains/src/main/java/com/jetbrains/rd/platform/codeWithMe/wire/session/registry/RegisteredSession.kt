package com.jetbrains.rd.platform.codeWithMe.wire.session.registry

import com.jetbrains.rd.platform.codeWithMe.U.t
import com.jetbrains.rd.util.reactive.Property

/** A session in a [SessionRegistry]: [active] while its wire is connected. */
class RegisteredSession(val session: t) {
  val active: Property<Boolean> = Property(false)
}
