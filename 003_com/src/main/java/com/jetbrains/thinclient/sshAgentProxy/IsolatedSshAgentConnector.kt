package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlin.io.path.exists

/**
 * An ssh-agent of the client's own, holding only the keys added to it: started on first use from [binariesDirectory],
 * listening on a socket in a temporary folder. [askPassEnvironment] lets ssh-add ask for a key's passphrase.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPassEnvironment: Map<String, String>,
  private val binariesDirectory: () -> File,
) : Connector {

  private val socket: Path by lazy { startAgent() }

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = true

  override fun query(buffer: Buffer) = queryAgent(socket, buffer)

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  private fun tool(name: String): String =
    File(binariesDirectory(), if (SystemInfo.isWindows) "$name.exe" else name).takeIf { it.exists() }?.path ?: name

  private fun startAgent(): Path {
    val path = Files.createTempDirectory("ssh-agent").resolve("agent.sock")
    val process = ProcessBuilder(tool("ssh-agent"), "-D", "-a", path.toString()).redirectErrorStream(true).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!path.exists()) {
      if (!process.isAlive || System.nanoTime() > deadline) throw AgentProxyException("ssh-agent did not start")
      Thread.sleep(20)
    }
    return path
  }

  private fun sshAdd(vararg args: String) {
    val builder = ProcessBuilder(listOf(tool("ssh-add")) + args).redirectErrorStream(true)
    builder.environment()["SSH_AUTH_SOCK"] = socket.toString()
    builder.environment().putAll(askPassEnvironment)
    val process = builder.start()
    val output = process.inputStream.readAllBytes().decodeToString()
    if (process.waitFor() != 0) throw AgentProxyException("ssh-add ${args.joinToString(" ")} failed: $output")
  }

  companion object {
    /** The environment that has ssh-add ask for a passphrase through SSH_ASKPASS, where one is set for the client. */
    fun createIdeaAskPassSupport(): Map<String, String> =
      System.getenv("SSH_ASKPASS")?.let { mapOf("SSH_ASKPASS" to it, "SSH_ASKPASS_REQUIRE" to "force") } ?: emptyMap()

    fun createConnector(askPassSupport: Map<String, String>, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPassSupport, binariesDirectory)

    /** Sends the request in [buffer] to the agent at [socket]; the answer replaces it, read from its start. */
    internal fun queryAgent(socket: Path, buffer: Buffer) {
      try {
        SocketChannel.open(UnixDomainSocketAddress.of(socket)).use { channel ->
          val request = ByteBuffer.wrap(buffer.buffer, 0, buffer.length)
          while (request.hasRemaining()) channel.write(request)
          val header = readFully(channel, 4)
          val length = ByteBuffer.wrap(header).int
          buffer.rewind()
          buffer.checkFreeSize(length)
          readFully(channel, length).copyInto(buffer.buffer)
        }
      }
      catch (e: java.io.IOException) {
        throw AgentProxyException(e.toString())
      }
    }

    private fun readFully(channel: SocketChannel, size: Int): ByteArray {
      val target = ByteBuffer.allocate(size)
      while (target.hasRemaining()) {
        if (channel.read(target) < 0) throw java.io.EOFException("ssh-agent closed the connection")
      }
      return target.array()
    }
  }
}
