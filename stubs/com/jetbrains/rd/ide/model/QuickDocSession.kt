// Stand-in for the IDE platform's rd model class QuickDocSession: only the members the project calls.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** A quick documentation session: the element it opened on, and the documentation behind each of its links. */
class QuickDocSession(val initialInfo: QuickDocElementInfo) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo> = RdCall()
}
