/*
 * Turns session lifecycle events into single info log lines. Each public method picks an event
 * name and passes its arguments to one private formatter, which adds the "cwm.lifecycle" prefix
 * and joins the values with spaces. Nothing is stored between calls, so the methods need no
 * particular order.
 */
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType

/** Usage events of a shared session (circle clicks, guests joining and leaving), written to the log. */
class CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    /**
     * Values are written in their toString form, and a null is written as the word null. So
     * circle.left.start for a user with id u1 logs "cwm.lifecycle circle.left.start u1". The
     * values carry no keys, so what each one means depends only on argument order.
     */
    private fun log(event: String, vararg data: Any?) = LOG.info("cwm.lifecycle $event ${data.joinToString(" ")}")

    /**
     * Logs the user's raw client id value rather than the model object.
     */
    fun onCircleLeftClickStart(user: RdUserModel) = log("circle.left.start", user.userId.clientIdValue)

    fun onCircleLeftClickStop(user: RdUserModel) = log("circle.left.stop", user.userId.clientIdValue)

    fun onCircleRightClick(user: RdUserModel) = log("circle.right", user.userId.clientIdValue)

    /**
     * A null permissions value is written as the word null, which keeps the later values in their
     * places.
     */
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guests: Int, permissions: Any?,
                            transportType: TransportType, unattended: Boolean) =
      log("guest.connected", sessionId, clientId.value, guests, permissions, transportType, unattended)

    fun onReconnectionSucceeded(target: String, isClient: Boolean, mode: String, pingDirect: Long, pingUiThread: Long, durationMs: Long) =
      log("reconnection.succeeded", target, isClient, mode, pingDirect, pingUiThread, durationMs)

    fun onReconnectionFailed(connectionType: String, isClient: Boolean, sessionId: String, pingDirect: Long, pingUiThread: Long) =
      log("reconnection.failed", connectionType, isClient, sessionId, pingDirect, pingUiThread)

    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) =
      log("initial.connection.succeeded", isUnattended, clientId.value)

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) =
      log("initial.connection.failed", isUnattended, clientId.value)

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guests: Int, minutes: Int) =
      log("guest.disconnected", sessionId, clientId.value, guests, minutes)
  }
}
