// Stand-in for the rd framework's IWire: only the members the project calls.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IPropertyView

/** What a protocol's messages go over; [connected] while the other side is there. */
interface IWire {
  val connected: IPropertyView<Boolean>
}
