package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter

/** A window made to show a component on a client, with the adapter that binds it to the client. */
interface LuxWindowWithAdapter {
  val adapter: LuxPanelAdapter
}
