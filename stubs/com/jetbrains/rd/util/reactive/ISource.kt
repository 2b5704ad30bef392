// Stand-in for the host's rd reactive model: only the members the project calls.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** A source of values that handlers subscribe to for a lifetime. */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)

  /** Calls the handler on the scheduler's thread with each value, while the lifetime lasts. */
  fun adviseOn(lifetime: Lifetime, scheduler: IScheduler, handler: (T) -> Unit) = advise(lifetime) { value ->
    scheduler.queue { if (lifetime.status == com.jetbrains.rd.util.lifetime.LifetimeStatus.Alive) handler(value) }
  }
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}
