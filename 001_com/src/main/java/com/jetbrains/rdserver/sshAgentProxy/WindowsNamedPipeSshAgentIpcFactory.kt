/*
 * Makes the SSH agent endpoint a Windows named pipe whose name is the key. Open only sets a flag.
 * Each accept creates a new instance of the pipe, blocks until a client connects, records that
 * client's process id and wraps the handle in streams that read and write through Kernel32. Close
 * clears the flag and then wakes any thread blocked in accept, which then throws
 * ClosedChannelException. Cleanup has nothing to remove.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import com.sun.jna.platform.win32.WinDef
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** The agent as a Windows named pipe (what OpenSSH for Windows connects to). */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = File(key).exists()

  /**
   * Generated names sit in the \\.\pipe\ namespace that Windows requires for pipes, followed by
   * ssh-agent- and eight random characters.
   */
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID().toString().take(8)}"

  override fun create(key: String): SshAgentIpc = Ipc(key)

  private class Ipc(private val name: String) : SshAgentIpc {
    @Volatile
    private var open = false
    private var lastClient: Long? = null

    override val isOpen: Boolean get() = open
    override val requesterProcessInfo: SshRequesterProcessInfo? get() = lastClient?.let { SshRequesterProcessInfo(it, null) }

    override fun open() {
      open = true
    }

    override fun accept(): SshAgentIpc.Streams {
      if (!open) throw ClosedChannelException()
      val kernel = Kernel32.INSTANCE
      // Makes a byte-mode, blocking pipe with no limit on instances, so each call adds another
      // instance under the same name for the next client; its buffers are 4096 bytes each way.
      val pipe = kernel.CreateNamedPipe(name, WinBase.PIPE_ACCESS_DUPLEX, WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_WAIT,
                                        WinBase.PIPE_UNLIMITED_INSTANCES, 4096, 4096, 0, null)
      if (pipe == WinBase.INVALID_HANDLE_VALUE) throw IOException("Cannot create pipe $name: ${kernel.GetLastError()}")
      // A client can connect between creating the pipe and waiting on it; the call then fails with
      // the error the code marks as already connected, which counts as success.
      if (!kernel.ConnectNamedPipe(pipe, null) && kernel.GetLastError() != 535 /* ERROR_PIPE_CONNECTED */) {
        kernel.CloseHandle(pipe)
        // If close ran meanwhile, the failure is reported as a closed channel rather than as an
        // I/O error.
        if (!open) throw ClosedChannelException()
        throw IOException("Cannot connect pipe $name: ${kernel.GetLastError()}")
      }
      // The connection close() makes to wake this thread is dropped here, so the caller never gets
      // it as a client.
      if (!open) {
        kernel.CloseHandle(pipe)
        throw ClosedChannelException()
      }
      // Stays null when the client's process id cannot be read.
      lastClient = WinDef.ULONGByReference().let { pid -> if (kernel.GetNamedPipeClientProcessId(pipe, pid)) pid.value.toLong() else null }
      return PipeStreams(pipe)
    }

    override fun getKey(): String = name

    override fun close() {
      if (!open) return
      open = false
      // a client connection releases a thread waiting in accept()
      runCatching { File(name).inputStream().close() }
    }

    override fun cleanup() {}
  }

  private class PipeStreams(private val pipe: WinNT.HANDLE) : SshAgentIpc.Streams {
    override val inputStream: InputStream = object : InputStream() {
      override fun read(): Int {
        val one = ByteArray(1)
        // Masking maps the signed byte to 0..255, so a byte 0xFF comes back as 255 and not as -1,
        // which would read as end of stream.
        return if (read(one, 0, 1) <= 0) -1 else one[0].toInt() and 0xff
      }

      override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        val buffer = ByteArray(len)
        val count = IntByReference()
        // A failed read, as after the client disconnects, or a read of zero bytes is taken as end
        // of stream.
        if (!Kernel32.INSTANCE.ReadFile(pipe, buffer, len, count, null) || count.value == 0) return -1
        System.arraycopy(buffer, 0, b, off, count.value)
        return count.value
      }
    }

    override val outputStream: OutputStream = object : OutputStream() {
      override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

      override fun write(b: ByteArray, off: Int, len: Int) {
        // Copies just the slice because WriteFile takes the array from its start; for example, off
        // 3 and len 5 send b[3] through b[7].
        val data = b.copyOfRange(off, off + len)
        if (!Kernel32.INSTANCE.WriteFile(pipe, data, len, IntByReference(), null)) throw IOException("Cannot write to the pipe")
      }
    }

    /**
     * Disconnects this pipe instance from its client, then frees the handle.
     */
    override fun close() {
      Kernel32.INSTANCE.DisconnectNamedPipe(pipe)
      Kernel32.INSTANCE.CloseHandle(pipe)
    }
  }
}
