// Stand-in for the IDE platform's rd model class QuickDocHostModel: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Quick documentation served by the backend. */
class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession> = RdCall()
}

val IProtocol.quickDocHostModel: QuickDocHostModel get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
