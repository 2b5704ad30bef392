package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Tells the host of a remote-control session how the client renders text, so that the host lays it out alike. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** The host drew text in [g] whose size did not fit the client's font: send the metrics the host lacks. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
