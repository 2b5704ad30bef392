package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.TransportAddress

/** A relayed address granted by the server for [lifetimeSeconds] from the last refresh; renewed at half of that time. */
class TurnAllocation(val relayedAddress: TransportAddress, val lifetime: Lifetime, lifetimeSeconds: Int) {
  @Volatile var lifetimeSeconds: Int = lifetimeSeconds
    private set
  @Volatile private var refreshedAtMs = System.currentTimeMillis()

  fun isRefreshRequired(): Boolean = System.currentTimeMillis() - refreshedAtMs >= lifetimeSeconds * 1000L / 2

  internal fun refreshed(grantedSeconds: Int) {
    lifetimeSeconds = grantedSeconds
    refreshedAtMs = System.currentTimeMillis()
  }
}
