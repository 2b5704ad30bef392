package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Keeps the host's status file current while it serves a project: the time of the last renewal and the process id,
 * rewritten every [RENEW_PERIOD_MS], so that tools on the machine can tell a live host from a dead one.
 */
object UnattendedHostRecentTrackingHelper {
  private const val RENEW_PERIOD_MS = 300_000L
  private val logger = Logger.getInstance(UnattendedHostRecentTrackingHelper::class.java)
  private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "Unattended host status").apply { isDaemon = true } }
  private var renewal: ScheduledFuture<*>? = null

  val statusFile: Path
    get() = PathManager.getSystemDir().resolve("unattended-host-status")

  @Synchronized
  fun startCommonStatusRenewal() {
    if (renewal != null) return
    renewal = scheduler.scheduleAtFixedRate(::renew, 0, RENEW_PERIOD_MS, TimeUnit.MILLISECONDS)
  }

  private fun renew() {
    try {
      Files.createDirectories(statusFile.parent)
      Files.writeString(statusFile, "${System.currentTimeMillis()} ${ProcessHandle.current().pid()}\n")
    }
    catch (e: Exception) {
      logger.warn("Can't renew the host status in $statusFile", e)
    }
  }
}
