package com.jetbrains.rd.platform.codeWithMe.connection.rd

import com.jetbrains.rd.platform.codeWithMe.connection.WireTransport

/** A wire carrying the rd protocol; its entity holds what the connected client told about itself. */
interface RdTransport : WireTransport {
  val entity: Entity?

  class Entity(val clientInfo: Any?)
}
