package com.jetbrains.rd.platform.codeWithMe.connection.handshake

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/** Counts a creator as finished without a transport; the last one fails the connect. */
internal fun onCreatorFinished(
  counter: AtomicInteger,
  hub: TransportHub,
  future: CompletableFuture<TransportInfo>,
  key: String,
  attempt: Int,
  logPrefix: String,
  creator: TransportCreator,
  lifetime: LifetimeDefinition,
) = TransportHub.finishCreator(counter, hub, future, key, attempt, logPrefix, creator, lifetime)
