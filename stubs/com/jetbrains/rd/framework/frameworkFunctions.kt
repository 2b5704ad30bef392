// Stand-in for the rd framework's top-level functions: only the members the project calls.
package com.jetbrains.rd.framework

/** The protocol this part is bound to; an unbound part is an error. */
val IRdDynamic.protocolOrThrow: IProtocol get() = protocol ?: throw IllegalStateException("Not bound to a protocol: $this")

/** A scheduler running its tasks in order on one background thread, which ends with [lifetime]. */
fun createBackgroundScheduler(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, name: String): com.jetbrains.rd.util.reactive.IScheduler =
  com.jetbrains.rd.util.threading.SingleThreadScheduler(lifetime, name)
