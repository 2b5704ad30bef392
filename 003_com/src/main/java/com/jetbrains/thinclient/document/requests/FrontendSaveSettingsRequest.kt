/*
 * A simple frontend request whose model is an RdSaveSettingsRequest, with both flags passed
 * through unchanged and in order.
 */
package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

class FrontendSaveSettingsRequest(
  private val forceSavingAllSettings: Boolean,
  private val forceExecuteImmediately: Boolean,
) : FrontendSimpleRequest() {
  /**
   * Short text naming both flags, used to describe the request when debugging.
   */
  override fun debugDescription(): String = "save settings (all: $forceSavingAllSettings, now: $forceExecuteImmediately)"

  override fun createModel(): RdRequest = RdSaveSettingsRequest(forceSavingAllSettings, forceExecuteImmediately)
}
