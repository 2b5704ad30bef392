// Stand-in for the IDE platform's rd model class LuxModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** The backend's windows drawn on a client (Lux): the client drops cached items it is told to. */
class LuxModel {
  val removeCachedItems: Signal<List<Int>> = Signal()
}

val IProtocol.luxModel: LuxModel get() = getOrCreateExtension(LuxModel::class) { LuxModel() }
