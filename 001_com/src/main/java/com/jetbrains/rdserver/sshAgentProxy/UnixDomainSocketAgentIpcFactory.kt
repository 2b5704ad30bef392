/*
 * Makes the SSH agent endpoint a Unix domain socket file whose path is the key; generated keys sit
 * in the JVM temp directory with an eight-character random part. The calls run in order: create,
 * then open, which binds and creates the file, then accept once per client, then close and
 * cleanup. Close leaves the socket file behind, and cleanup deletes it.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** The agent as a Unix domain socket file (what SSH_AUTH_SOCK names). */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String =
    Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-${UUID.randomUUID().toString().take(8)}.sock").toString()

  override fun create(key: String): SshAgentIpc = Ipc(Path.of(key))

  private class Ipc(private val path: Path) : SshAgentIpc {
    private var server: ServerSocketChannel? = null

    override val isOpen: Boolean get() = server?.isOpen == true
    // Always null, because no requesting process is looked up for a socket.
    override val requesterProcessInfo: SshRequesterProcessInfo? get() = null

    override fun open() {
      // Binding fails when a file already exists at the path, which is the case exists() reports.
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(path))
    }

    override fun accept(): SshAgentIpc.Streams {
      // Before open, this throws ClosedChannelException as the interface asks; after close, the
      // closed server's accept throws the same exception.
      val channel: SocketChannel = (server ?: throw ClosedChannelException()).accept()
      return object : SshAgentIpc.Streams {
        override val inputStream: InputStream = Channels.newInputStream(channel)
        override val outputStream: OutputStream = Channels.newOutputStream(channel)
        override fun close() = channel.close()
      }
    }

    override fun getKey(): String = path.toString()

    override fun close() {
      server?.close()
    }

    override fun cleanup() {
      Files.deleteIfExists(path)
    }
  }
}
