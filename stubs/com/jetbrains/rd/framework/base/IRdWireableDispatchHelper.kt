// Stand-in for the rd framework's dispatch helper of a wire entry: only the members the project calls.
package com.jetbrains.rd.framework.base

import com.jetbrains.rd.util.reactive.IScheduler

interface IRdWireableDispatchHelper {
  fun dispatch(scheduler: IScheduler?, action: () -> Unit)
}
