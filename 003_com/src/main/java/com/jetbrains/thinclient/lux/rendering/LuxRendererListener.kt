package com.jetbrains.thinclient.lux.rendering

/** Told after the renderer has drawn a panel. */
fun interface LuxRendererListener {
  fun rendered()
}
