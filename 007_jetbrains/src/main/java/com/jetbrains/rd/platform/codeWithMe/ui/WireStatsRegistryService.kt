/*
 * Keeps the list of wires whose traffic the widget shows, holding each one only while its lifetime
 * is alive.
 */
package com.jetbrains.rd.platform.codeWithMe.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.wire.ProtocolWire
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** The wires whose traffic the connection widget shows; each stays registered for its lifetime. */
@Service
class WireStatsRegistryService {
  private val wires = CopyOnWriteArrayList<ProtocolWire>()

  /**
   * Returns a copy, so callers can iterate it while wires come and go.
   */
  val registeredWires: List<ProtocolWire>
    get() = wires.toList()

  fun registerWire(lifetime: Lifetime, wire: ProtocolWire) {
    // Adds the wire only if the lifetime is still alive, and ties its removal to the end of that
    // lifetime.
    lifetime.bracketIfAlive({ wires.add(wire) }, { wires.remove(wire) })
  }

  companion object {
    fun getInstance(): WireStatsRegistryService = service()
  }
}
