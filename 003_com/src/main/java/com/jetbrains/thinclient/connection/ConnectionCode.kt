package com.jetbrains.thinclient.connection

/** How a guest's connection ended (or where it stands), and the exit code the client reports it with. */
enum class ConnectionCode(private val exitCode: Int) {
  INITIALIZING(-1),
  ESTABLISHED(0),
  DISCONNECTED(1),
  COMMUNICATION_ERROR(2),
  GUEST_LIMIT_REACHED(3),
  SESSION_NOT_FOUND(4),
  FREE_SESSION_ENDED(5),
  CONNECTION_DECLINED(6),
  KICKED_BY_HOST(7),
  SESSION_ENDED_BY_HOST(8),
  HOST_EXITING(9),
  NO_RETRIES_LEFT(10),
  BAD_HTTP_RESPONSE_RECEIVED(11),
  OTHER_CONTROLLER_LAUNCHED(12),
  REMOTE_DEV_WORKER_CONNECTION_CLOSED(13);

  fun toExitCode(): Int = exitCode
}

