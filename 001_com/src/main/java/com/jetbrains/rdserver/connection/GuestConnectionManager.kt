package com.jetbrains.rdserver.connection

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.ui.Messages
import com.jetbrains.rd.platform.codeWithMe.connection.ConnectionWire
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.confirm.ConnectionHandler
import com.jetbrains.rdserver.confirm.ConnectionState
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Admits guests: one [ConnectionHandler] per guest asking; the host user confirms each guest, and no more than
 * [maxGuests] are in at once.
 */
class GuestConnectionManager(private val maxGuests: Int = Int.MAX_VALUE) {
  private val handlers = CopyOnWriteArrayList<ConnectionHandler>()

  /** The handler for a guest's attempt; all the guest's wires go through it. */
  fun getOrCreateHandler(config: GuestConnectionInfo): ConnectionHandler =
    handlers.firstOrNull { it.config == config } ?: ConnectionHandler(this, config, false).also { handlers.add(it) }

  /** Completes [state] with the host's answer: refused over the limit, else as the host user answers. */
  fun askForConfirmationIfNeeded(userName: String, config: GuestConnectionInfo, wire: ConnectionWire, state: CompletableFuture<ConnectionState>) {
    if (handlers.size > maxGuests) {
      state.complete(ConnectionState.GuestLimitReached)
      return
    }
    ApplicationManager.getApplication().invokeLater {
      val answer = Messages.showYesNoDialog(SplitBackendBundle.message("guest.connection.confirm", userName, config.host),
                                            SplitBackendBundle.message("guest.connection.confirm.title"), null)
      state.complete(if (answer == Messages.YES) ConnectionState.Accepted else ConnectionState.UserDeclined)
    }
  }

  fun removeHandler(handler: ConnectionHandler) {
    handlers.remove(handler)
  }
}
