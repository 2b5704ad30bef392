package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.util.progress.ProgressReporter
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import java.io.File
import java.util.concurrent.CancellationException

/**
 * Fetches logs from a single client session.
 *
 * Returns a triple consisting of the logs file from the client,
 * the display name of the client session,
 * and an error message if fetching logs from the client failed.
 *
 * Failures are not rethrown; their message is returned as the third element.
 */
private class ClientLogsStep(private val reporter: ProgressReporter) {

  suspend operator fun invoke(session: ClientAppSession): Triple<File?, String, String?> =
    reporter.itemStep {
      val clientName = session.name
      try {
        Triple(
          first = getLogsFromClient(session),
          second = clientName,
          third = null
        )
      }
      catch (e: CancellationException) {
        Triple(
          first = null,
          second = clientName,
          third = e.message
        )
      }
      catch (e: LogTransmissionException) {
        Triple(
          first = null,
          second = clientName,
          third = e.message
        )
      }
      catch (e: Throwable) {
        Triple(
          first = null,
          second = clientName,
          third = e.message
        )
      }
    }
}
