package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** The local end that ssh clients talk to as their agent: a socket or pipe named by its key. */
interface SshAgentIpc : Closeable {
  /** One ssh client's connection. */
  interface Streams : Closeable {
    val inputStream: InputStream
    val outputStream: OutputStream
  }

  val isOpen: Boolean

  /** The process on the other end of the last accepted connection, where the system tells. */
  val requesterProcessInfo: SshRequesterProcessInfo?

  fun open()

  /** Waits for the next connection; throws ClosedChannelException once closed. */
  fun accept(): Streams

  fun getKey(): String

  /** Removes what [open] left behind (a socket file). */
  fun cleanup()
}
