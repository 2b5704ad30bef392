package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import javax.swing.JComponent

/**
 * How a converted control follows its component: [componentChangeTrack] carries later changes of the Swing component
 * to the control, [modelChangeTrack] carries the client's changes of the control back to the component, between
 * [beforeModelChange] and [afterModelChange]; [modelChangeComponentProvider] names the component that takes them, if not
 * the converted one.
 */
data class TrackOptions(
  val session: ClientAppSession,
  val componentChangeTrack: Boolean = true,
  val modelChangeTrack: Boolean = true,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> JComponent?)? = null,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
)
