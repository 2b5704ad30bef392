/*
 * Turns the host's decline reason into the sentence shown to the guest, one fixed English text for
 * each reason.
 */
package com.jetbrains.thinclient.connection.declined

import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionDeclineReason

/** What the guest is told when the host declines its connection. */
class DeclineReasonMessage(private val reason: ConnectionDeclineReason) {
  /**
   * There is no else branch, so every reason the type declares needs its own text here.
   */
  fun presentableText(): String = when (reason) {
    ConnectionDeclineReason.UserDeclined -> "The host declined your request to join."
    ConnectionDeclineReason.GuestLimitReached -> "The session has as many guests as it can take."
    ConnectionDeclineReason.OtherControllerLaunched -> "Another client has taken control of the host."
  }
}
