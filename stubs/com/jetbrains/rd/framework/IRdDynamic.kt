// Stand-in for the rd framework's IRdDynamic: only the members the project calls.
package com.jetbrains.rd.framework

/** A model part that knows the protocol it is bound to, if any. */
interface IRdDynamic {
  val protocol: IProtocol?
}
