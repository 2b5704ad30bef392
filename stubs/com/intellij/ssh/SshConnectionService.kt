// Stand-in for the IDE platform's ssh connection service: only the members the project calls. Its agent connector reaches
// the user's running ssh-agent through the SSH_AUTH_SOCK socket.
package com.intellij.ssh

import com.intellij.openapi.components.service
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Path
import java.util.function.Supplier

class SshConnectionService {
  /** A connector to the user's agent with a note on where it was found, or null where no agent runs. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotEmpty() }?.let { AgentSocketConnector(Path.of(it)) to "SSH_AUTH_SOCK=$it" }
  }

  private class AgentSocketConnector(private val socket: Path) : Connector {
    override fun getName(): String = "ssh-agent"
    override fun isAvailable(): Boolean = socket.toFile().exists()

    override fun query(buffer: Buffer) {
      try {
        SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
          val request = ByteBuffer.wrap(buffer.buffer, 0, buffer.length)
          while (request.hasRemaining()) channel.write(request)
          val length = ByteBuffer.wrap(read(channel, 4)).int
          buffer.rewind()
          buffer.checkFreeSize(length)
          read(channel, length).copyInto(buffer.buffer)
        }
      }
      catch (e: java.io.IOException) {
        throw AgentProxyException(e.toString())
      }
    }

    private fun read(channel: SocketChannel, size: Int): ByteArray {
      val target = ByteBuffer.allocate(size)
      while (target.hasRemaining()) if (channel.read(target) < 0) throw java.io.EOFException("ssh-agent closed the connection")
      return target.array()
    }
  }

  companion object {
    fun getInstance(): SshConnectionService = service()
  }
}
