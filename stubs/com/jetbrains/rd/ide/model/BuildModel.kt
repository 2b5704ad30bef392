// Stand-in for the IDE platform's rd model class BuildModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Signal

/** The build events a client's build view shows. */
class BuildModel {
  val events: Signal<BuildEventModel> = Signal()
}

val IProtocol.buildModel: BuildModel get() = getOrCreateExtension(BuildModel::class) { BuildModel() }
