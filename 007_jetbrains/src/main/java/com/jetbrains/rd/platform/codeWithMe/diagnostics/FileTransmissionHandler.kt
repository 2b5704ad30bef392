/*
 * Moves files between the two ends of a protocol connection in chunks, using per-request sessions
 * held in the shared transmissionModel.sessions map. A caller registers a transfer with
 * sendFileAsync or receiveFileAsync, which parks a future in filesToSend or filesToReceive. When a
 * session for that request appears in the map, the view callback in init takes the future out and
 * starts the matching sender or receiver. It picks a one-ack-per-chunk protocol, or, when
 * experimentalMode is true, a windowed one driven by the ackLength counter. Each transfer ends by
 * completing or failing its future, and removing the session ends the lifetime that closes its
 * stream.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.io.FileUtilRt
import com.intellij.remoteDev.util.onTerminationOrNowSafe
import com.jetbrains.rd.framework.protocolOrThrow
import com.jetbrains.rd.ide.model.FileTransmissionChunk
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.FileTransmissionSession
import com.jetbrains.rd.platform.protocol.asRdDispatcher
import com.jetbrains.rd.util.Logger as RdLogger
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ExecutionOrder
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rd.util.threading.asRdScheduler
import com.jetbrains.rdserver.clipboard.sanitiseRemoteFileNameSegment
import kotlinx.coroutines.future.await
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlin.ranges.coerceIn

private val LOG = logger<FileTransmissionHandler>()

/**
 * The constructor lifetime bounds the session view set up in init and every fetchFile call;
 * per-transfer work is bound to each session's own lifetime instead.
 */
class FileTransmissionHandler(private val lifetime: Lifetime, private val transmissionModel: FileTransmissionModel) :
  FileTransmission {

  // Pending receives keyed by request; an entry lives from receiveFileAsync until the view
  // callback takes it, or until cleanUpTransmissionMetadata drops it.
  private val filesToReceive = ConcurrentHashMap<FileTransmissionRequest, CompletableFuture<File>>()
  // Pending sends waiting for a session with an equal request key; a second sendFileAsync with an
  // equal request replaces the earlier entry.
  private val filesToSend = ConcurrentHashMap<FileTransmissionRequest, Pair<File, CompletableFuture<Unit>>>()

  // sequential I/O scheduler for chunk I/O to ensure order of execution of I/O operations
  private val ioScheduler: IScheduler by lazy {
    // At most one worker thread and none kept while idle: the thread starts for queued work and
    // exits after a minute without any. Created lazily and used only by the experimental sender
    // and receiver, which share it across all sessions.
    ThreadPoolExecutor(
      /* corePoolSize = */ 0,
      /* maximumPoolSize = */ 1,
      /* keepAliveTime = */ 1,
      /* unit = */ TimeUnit.MINUTES,
      /* workQueue = */ LinkedBlockingQueue()
    ).asRdScheduler(ExecutionOrder.Sequential)
  }

  init {
    // view calls this once for each request entry in the sessions map, with sessionLt ending when
    // that entry is removed; the receive paths and cleanUpTransmissionMetadata rely on that
    // removal to tear a transfer down.
    transmissionModel.sessions.view(lifetime) { sessionLt, request, session ->
      val onFileReceived = filesToReceive.remove(request)
      if (onFileReceived != null) {
        if (isExperimentalMode) {
          handleReceiveExperimental(sessionLt, session, request, onFileReceived)
        }
        else {
          handleReceive(sessionLt, session, request, onFileReceived)
        }
        return@view
      }

      val fileAndFuture = filesToSend.remove(request)
      if (fileAndFuture != null) {
        val (file, onFileSent) = fileAndFuture
        if (isExperimentalMode) {
          handleSendExperimental(sessionLt, session, file, onFileSent)
        }
        else {
          handleSend(sessionLt, session, request, file, onFileSent)
        }
        return@view
      }

      // A session whose request was registered by neither sendFileAsync nor receiveFileAsync, or
      // was already taken, gets no handler, only this error log.
      LOG.error(decryptString(-40893840 + 60326, 40893840 - 40483, 137511927079320L.toInt()) + request.name +
                decryptString(-40893840 + 60325, 40893840 - 54111, 137511927079320L.toInt()) + request.uuid)
    }
  }

  // Evaluated once when a session starts, so a later change of the flag does not switch an ongoing
  // transfer's protocol.
  private val isExperimentalMode
    get() = transmissionModel.experimentalMode.valueOrNull == true

  // Falls back to 512 KB and clamps to 1..1024 KB before converting to bytes: the default gives
  // 524288, 2000 gives 1048576, 0 gives 1024. Read once per handleSend, when its buffer is
  // allocated.
  private val chunkSize: Int
    get() = (transmissionModel.chunkSizeKB.valueOrNull ?: 512).coerceIn(1, 1024) * 1024

  // Experimental packet buffer size in bytes with the same clamping; the default of 16 KB gives
  // 16384.
  private val packetSize: Int
    get() = (transmissionModel.packetSizeKB.valueOrNull ?: 16).coerceIn(1, 1024) * 1024

  // Unacknowledged byte budget of the experimental protocol, clamped to 128..16384 KB and widened
  // to Long: the default gives 1048576, 64 gives 131072. Re-read on every check, so a model change
  // takes effect mid-transfer.
  private val ackSize: Long
    get() = (transmissionModel.ackSizeKB.valueOrNull ?: 1024).coerceIn(128, 16384) * 1024L

  // Lock-step sender: one chunk goes out at once and each ack from the receiver pulls exactly one
  // more, so at most one chunk is in flight. The end is an empty chunk with eof set and no error;
  // a failure instead sends an eof chunk carrying the exception class and message.
  private fun handleSend(
    sessionLt: Lifetime,
    session: FileTransmissionSession,
    request: FileTransmissionRequest,
    fileToSend: File,
    onFileSent: CompletableFuture<Unit>
  ) {
    // on failure sends a final chunk carrying the error and fails the future
    fun <R> catchAndTerminateSession(block: () -> R, closeStream: () -> Unit): R? {
      return try {
        block()
      }
      catch (e: Throwable) {
        closeStream()
        // eof is true here so the non-experimental receiver takes its error branch and deletes its
        // temp file.
        session.chunk.fire(FileTransmissionChunk(ByteArray(0), true,
                                                 e.javaClass.name +
                                                 decryptString(1627234050 + 25294, -1627234050 - 31121,
                                                               49561254891100L.toInt()) +
                                                 e.message))
        onFileSent.completeExceptionally(e)
        null
      }
    }

    // Returns true while more data may follow and false once the stream has ended or failed, which
    // tells the caller not to wait for acks.
    fun sendNext(stream: FileInputStream, buffer: ByteArray): Boolean {
      return catchAndTerminateSession(
        block = {
          val read = stream.read(buffer)
          if (read < 0) {
            session.chunk.fire(FileTransmissionChunk(ByteArray(0), true, null))
            val errorLogger: RdLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
            try {
              stream.close()
            }
            catch (e: Throwable) {
              errorLogger.error(decryptString(1554359130 + 44169, -1554359130 - 30239, 933562302568L.toInt()) +
                                "${e.javaClass.name} ${e.message}", e)
            }
            // Completed only after the eof chunk has been fired and the stream closed; a failed
            // close is logged but does not fail the send.
            onFileSent.complete(Unit)
            false
          }
          else {
            // copyOf both trims the buffer to the bytes read and detaches the chunk from the
            // buffer that the next read overwrites.
            session.chunk.fire(FileTransmissionChunk(buffer.copyOf(read), false, null))
            true
          }
        },
        closeStream = {
          val errorLogger: RdLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
          try {
            stream.close()
          }
          catch (e: Throwable) {
            errorLogger.error(decryptString(120453330 - 59329, -120453330 + 45920, 348012748440L.toInt()) +
                              "${e.javaClass.name} ${e.message}", e)
          }
        }) ?: false
    }

    // If the file cannot be opened, the error chunk has already gone out and the future has
    // failed, so nothing else is set up; otherwise the stream is closed when the session ends,
    // even before the last chunk.
    val stream = catchAndTerminateSession(
      block = {
        FileInputStream(fileToSend).also {
          sessionLt.onTermination(it)
        }
      },
      closeStream = {})
                 ?: return
    // One buffer is reused for every read of this transfer.
    val buffer = ByteArray(chunkSize)
    // Acks are subscribed only if the first chunk was not already the end, so an empty file sends
    // a single eof chunk and completes at once.
    if (sendNext(stream, buffer)) {
      session.ack.advise(sessionLt) {
        sendNext(stream, buffer)
      }
    }

    sessionLt.onTermination {
      LOG.debug(decryptString(-192803970 - 52889, 192803970 + 50225, 31301528793938L.toInt()) + request +
                decryptString(-192803970 - 52890, -192803970 - 39673, 31301528793938L.toInt()) + fileToSend)
    }
  }

  // Non-experimental receiver: writes each chunk to a fresh temp file and acks every non-final
  // chunk, which is what makes handleSend send the next one.
  private fun handleReceive(
    sessionLt: Lifetime,
    session: FileTransmissionSession,
    request: FileTransmissionRequest,
    onFileReceived: CompletableFuture<File>
  ) {
    // The temp file prefix comes from the sanitised remote name; the third argument asks for
    // deletion on JVM exit.
    val tempFile = FileUtil.createTempFile(sanitiseFileName(request.name),
                                           decryptString(1113832860 - 1337, 1113832860 - 15289,
                                                         107667354007542L.toInt()), true)
    // Opened before any chunk arrives and closed only by the termination handler below.
    val stream = FileOutputStream(tempFile)
    // Chunk handling is moved to the dispatcher's background scheduler rather than running on the
    // protocol scheduler itself.
    session.chunk.adviseOn(
      sessionLt,
      session.protocolOrThrow.scheduler.asRdDispatcher.backgroundScheduler
    ) { chunk ->
      stream.write(chunk.bytes)
      // The eof chunk's bytes are written too; handleSend always sends them empty.
      if (chunk.eof) {
        val error = chunk.error
        LOG.debug(decryptString(-197260350 - -14241, 197260350 - 9456, 34230692105431L.toInt()) + error)
        if (error != null) {
          // The partial temp file is deleted on a common-pool thread, and the stream is closed
          // later by the termination handler.
          CompletableFuture.runAsync {
            val errorLogger: RdLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
            try {
              tempFile.delete()
            }
            catch (e: Throwable) {
              errorLogger.error(decryptString(-1688968020 - -30374, 1688968020 - 10887, 70749307327707L.toInt()) +
                                "${e.javaClass.name} ${e.message}", e)
            }
          }
          onFileReceived.completeExceptionally(
            IllegalStateException(decryptString(-197260350 - -14242, 197260350 - 4731, 34230692105431L.toInt()) + error))
        }
        else {
          onFileReceived.complete(tempFile)
        }
        // Removing the entry ends sessionLt, which closes the stream and runs the cancellation
        // below; that cancellation leaves the already completed future unchanged.
        transmissionModel.protocolOrThrow.scheduler.invokeOrQueue {
          transmissionModel.sessions.remove(request)
        }
      }
      else {
        // The ack is fired after the write returns, so the sender never gets ahead of what has
        // been written.
        session.ack.fire(Unit)
      }
    }

    // Runs when the session ends for any reason; completeExceptionally has no effect on a finished
    // future, so only premature ends surface as cancellation.
    sessionLt.onTerminationOrNowSafe {
      LOG.debug(decryptString(-886819620 - -27674, -886819620 + 37346, 106892259274564L.toInt()) + request)
      val errorLogger: RdLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
      try {
        stream.close()
      }
      catch (e: Throwable) {
        errorLogger.error(decryptString(-886819620 - -27633, 886819620 - 49106, 106892259274564L.toInt()) +
                          "${e.javaClass.name} ${e.message}", e)
      }
      onFileReceived.completeExceptionally(CancellationException())
    }
  }

  // Only records the pair; sending starts when the view callback in init sees a session with an
  // equal request, which this method does not create.
  override fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> {
    LOG.info(decryptString(-1863422190 - 6769, -1863422190 - -949, 45679408732976L.toInt()) + request.name + " " +
             request.uuid + decryptString(-1863422190 - 6770, -1863422190 - 17129, 45679408732976L.toInt()) + file +
             decryptString(-1863422190 - 6755, -1863422190 - 10783, 45679408732976L.toInt()))
    val future = CompletableFuture<Unit>()

    // This stage only logs the outcome; the original future is returned, so callers never see the
    // logging stage.
    future.handleAsync<Unit> { _, exception ->
      if (exception != null) {
        LOG.warn(decryptString(-1124711670 + 54706, 1124711670 - 56967, 121164197730061L.toInt()) + request.name + " " +
                 request.uuid + decryptString(-1124711670 + 54707, -1124580600 - 50876, 121164197730061L.toInt()) +
                 exception.message, exception)
      }
      else {
        LOG.info(decryptString(-1124711670 + 54696, -1124711670 + 64175, 121164197730061L.toInt()) + request.name + " " +
                 request.uuid + decryptString(-1124711670 + 54697, 1124711670 - 65124, 121164197730061L.toInt()))
      }
    }
    // Written from the caller's thread, unlike receiveFileAsync, which defers its map writes to
    // the protocol scheduler.
    filesToSend[request] = file to future
    return future
  }

  override fun receiveFileAsync(request: FileTransmissionRequest): CompletableFuture<File> {
    LOG.info(decryptString(923126010 - 30049, 923126010 - 49390, 37607656741892L.toInt()) + request.name +
             decryptString(923126010 - 30050, -923126010 + 46258, 37607656741892L.toInt()))
    val future = CompletableFuture<File>()

    future.handleAsync<Unit> { _, exception ->
      if (exception != null) {
        LOG.warn(decryptString(-335408130 - -1661, -335408130 - -19809, 46574289950150L.toInt()) + request.name + " " +
                 request.uuid + decryptString(-335408130 - -1660, 335408130 - 2279, 46574289950150L.toInt()) +
                 exception.message, exception)
      }
      else {
        LOG.info(decryptString(-335408130 - -1663, 335408130 - 25115, 46574289950150L.toInt()) + request.name + " " +
                 request.uuid)
      }
    }

    // The future is stored before the session is added so that the view callback, fired by the
    // add, finds it; both writes run on the protocol scheduler, at once if already on it.
    transmissionModel.protocolOrThrow.scheduler.invokeOrQueue {
      filesToReceive[request] = future
      transmissionModel.sessions[request] = FileTransmissionSession()
    }

    return future
  }

  // If the awaiting coroutine is cancelled, or the receive ends in cancellation, the session and
  // pending entry are dropped and null is returned; other failures propagate to the caller.
  suspend fun receiveFileAsyncCancellable(request: FileTransmissionRequest): File? {
    try {
      return receiveFileAsync(request).await()
    } catch (e: CancellationException) {
      cleanUpTransmissionMetadata(request)
    }
    return null
  }

  /**
   * Can be [null] if the file couldn't be fetched
   */
  override suspend fun fetchFile(remoteFileSystemIndependentPath: String): File? {
    // A null request means there is no session or pending entry, so nothing is cleaned up before
    // returning.
    val request = transmissionModel.fetchFile.startSuspending(lifetime, remoteFileSystemIndependentPath)
    if (request == null) {
      Logger.getInstance(FileTransmissionHandler::class.java)
        .warn(decryptString(-1272689700 - 43691, 1272689700 + 22351, 131927237701300L.toInt()) +
              remoteFileSystemIndependentPath +
              decryptString(-1272689700 - 43692, -1272689700 - 36720, 131927237701300L.toInt()))
      return null
    }
    // Cleanup runs on success as well as failure so the session entry is removed either way;
    // failures are logged at debug level and turn into null.
    return runCatching { receiveFileAsync(request).await() }
      .onFailure { ex ->
        Logger.getInstance(FileTransmissionHandler::class.java)
          .debug(decryptString(-1272689700 - 43695, -1272689700 - 48207, 131927237701300L.toInt()) +
                 remoteFileSystemIndependentPath, ex)
        cleanUpTransmissionMetadata(request)
      }
      .onSuccess { result ->
        Logger.getInstance(FileTransmissionHandler::class.java)
          .debug(decryptString(-1272689700 - 43689, -1272689700 - 40918, 131927237701300L.toInt()) +
                 remoteFileSystemIndependentPath +
                 decryptString(-1272689700 - 43690, -1272689700 - 19673, 131927237701300L.toInt()) + result)
        cleanUpTransmissionMetadata(request)
      }
      .getOrNull()
  }

  // The sessions map is only changed on the protocol scheduler in this class, while filesToReceive
  // is a concurrent map cleared from the calling thread; this also covers a receive whose session
  // never started.
  private fun cleanUpTransmissionMetadata(request: FileTransmissionRequest) {
    transmissionModel.protocolOrThrow.scheduler.invokeOrQueue {
      transmissionModel.sessions.remove(request)
    }
    filesToReceive.remove(request)
  }

  // Windowed sender: packets are read on ioScheduler and fired without waiting for replies until
  // more than ackSize sent bytes lie beyond the ackLength the receiver last published. The end,
  // and any I/O error, is an empty chunk with eof false, which the experimental receiver treats as
  // the end.
  private fun handleSendExperimental(
    sessionLt: Lifetime,
    session: FileTransmissionSession,
    fileToSend: File,
    onFileSent: CompletableFuture<Unit>
  ) {
    // on an I/O failure sends an empty chunk carrying the error and fails the future
    fun <R> catchAndTerminateSession(block: () -> R): R? {
      return try {
        block()
      }
      catch (e: IOException) {
        session.chunk.fire(FileTransmissionChunk(ByteArray(0), false, e.toString()))
        onFileSent.completeExceptionally(e)
        null
      }
    }

    // On open failure the error chunk is already sent and the future failed.
    val inputStream = catchAndTerminateSession { FileInputStream(fileToSend) } ?: return

    // Closes the stream if the session ends mid-transfer.
    sessionLt.onTermination(inputStream)
    val buffer = ByteArray(packetSize)
    // Running state for this transfer, read and updated by the closures below.
    var sentLength = 0L
    var ackPending = false

    fun sendPacket(inputStream: FileInputStream, buffer: ByteArray): Boolean {
      return catchAndTerminateSession {
        val read = inputStream.read(buffer)
        if (read < 0) {
          // Completion means all data was handed to the session, not that the receiver has written
          // it.
          session.chunk.fire(FileTransmissionChunk(ByteArray(0), false, null))
          onFileSent.complete(Unit)
          false
        }
        else {
          session.chunk.fire(FileTransmissionChunk(buffer.copyOf(read), false, null))
          sentLength += read
          true
        }
      } ?: false
    }

    // Re-entered after every packet through invokeLater, so the window check runs on the event
    // thread while the read itself stays on ioScheduler.
    fun sendPacketIfPossible() {
      // stop sending until the receiver acknowledges once more than ackSize bytes are unacknowledged
      ackPending = sentLength - session.ackLength.valueOrDefault(0L) > ackSize
      // With 16 KB packets, a 1 MB budget and no ack yet, 64 packets make the difference exactly
      // 1048576, which is not greater, so a 65th is sent and the loop then pauses at 1064960.
      if (!ackPending) {
        ioScheduler.queue {
          if (sendPacket(inputStream, buffer)) {
            // Each packet schedules the next check instead of looping, so an ackLength update can
            // change ackPending between packets.
            SwingUtilities.invokeLater { sendPacketIfPossible() }
          }
          else {
            // Reached after the end packet or an I/O failure; the stream is closed here without
            // waiting for the session to end.
            val errorLogger: RdLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
            try {
              inputStream.close()
            }
            catch (e: Throwable) {
              errorLogger.error(decryptString(1528669410 - 25747, -1528669410 + 37042, 129748195692486L.toInt()) +
                                "${e.javaClass.name} ${e.message}", e)
            }
          }
        }
      }
    }

    // Resumes a paused loop when the receiver publishes a new ackLength; while not paused the loop
    // is already running, so updates are ignored rather than starting a second chain of packets.
    session.ackLength.advise(sessionLt) {
      if (ackPending) {
        sendPacketIfPossible()
      }
    }
    sendPacketIfPossible()
  }

  // Windowed receiver: appends each non-empty chunk to a temp file on ioScheduler and publishes
  // the running byte count in ackLength, which lets handleSendExperimental continue.
  private fun handleReceiveExperimental(
    sessionLt: Lifetime,
    session: FileTransmissionSession,
    request: FileTransmissionRequest,
    onFileReceived: CompletableFuture<File>
  ) {
    // queue always defers, so removing the session, and thus ending sessionLt, happens later on
    // the protocol scheduler, never inside the current handler.
    fun terminateSession() {
      transmissionModel.protocolOrThrow.scheduler.queue {
        transmissionModel.sessions.remove(request)
      }
    }

    // Only IOException is caught; on failure the session is ended and the future failed, and null
    // tells the caller to stop.
    fun <R> catchAndReportFailure(block: () -> R): R? {
      return try {
        block()
      }
      catch (e: IOException) {
        terminateSession()
        onFileReceived.completeExceptionally(e)
        null
      }
    }

    // A failure here ends the session before any chunk subscription exists.
    val file = catchAndReportFailure {
      FileUtil.createTempFile(sanitiseFileName(request.name),
                              decryptString(-706598370 - 30831, 706598370 + 20855, 62461002759702L.toInt()), true)
    } ?: return

    val stream = catchAndReportFailure {
      FileOutputStream(file)
    } ?: return

    // a session ended before the final chunk, as in the non-experimental path, closes the file and cancels the receive;
    // queued after the chunks already taken, so a completed receive stays completed
    sessionLt.onTermination {
      ioScheduler.queue {
        catchAndReportFailure { stream.close() }
        onFileReceived.completeExceptionally(CancellationException())
      }
    }
    var bytesWritten = 0L
    // Chunks are processed in arrival order on the single ioScheduler thread, the same thread the
    // termination handler above uses.
    session.chunk.adviseOn(sessionLt, ioScheduler) { chunk ->
      val bytes = chunk.bytes
      // an empty chunk ends the transfer
      if (bytes.isEmpty()) {
        // If closing fails, the future has already failed and the session is being removed, so the
        // success path is skipped.
        catchAndReportFailure { stream.close() } ?: return@adviseOn
        // The resulting termination queues a second close and a cancellation, and neither changes
        // an already closed stream or completed future.
        terminateSession()
        val error = chunk.error
        if (error == null) {
          onFileReceived.complete(file)
        }
        else {
          val errorLogger: RdLogger = RdDefaultErrorLoggerHolder.getDefaultErrorLogger()
          try {
            file.delete()
          }
          catch (e: Throwable) {
            errorLogger.error(decryptString(605019120 - 65156, -604888050 - 44315, 21853398553317L.toInt()) +
                              "${e.javaClass.name} ${e.message}", e)
          }
          onFileReceived.completeExceptionally(
            IllegalStateException(decryptString(605019120 - 65198, -604888050 - 64380, 21853398553317L.toInt()) + error))
        }
        return@adviseOn
      }

      catchAndReportFailure { stream.write(bytes) } ?: return@adviseOn
      bytesWritten += bytes.size
      // With the default ackSize of 1048576, ackLength is published once at least 524288 new bytes
      // are written, such as after 32 packets of 16 KB, so updates arrive before the sender's
      // window fills.
      if (bytesWritten - session.ackLength.valueOrDefault(0L) >= ackSize / 2) {
        session.ackLength.set(bytesWritten)
      }
    }
  }

  // Splits off the extension, sanitises name and extension separately and joins them without a
  // separator; the result serves only as a temp file prefix.
  private fun sanitiseFileName(receivedFileName: String): String {
    val name = FileUtilRt.getNameWithoutExtension(receivedFileName)
    val ext = FileUtilRt.getExtension(receivedFileName)
    return sanitiseRemoteFileNameSegment(name) + sanitiseRemoteFileNameSegment(ext)
  }

  // Holds the text table read by decryptString: encodedStrings is filled once when the class
  // loads, and decodedStrings starts empty and caches each entry on first use.
  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Walks data as a sequence of segments, unmasking each one character by character into the
     * next slot; every later segment's length is read from the character right after the previous
     * segment. When the first block is used up, a second block is processed the same way with its
     * own starting length and key, and then the loop stops.
     */
    init {
      val strings = arrayOfNulls<String>(49)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 8
      var offset = -1
      var key = 104
      var secondBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + segmentLength).toCharArray()
        var index = 0
        do {
          // The mask for each character combines the block key with a seven-value pattern cycling
          // by position within the segment.
          val mix = when (index % 7) {
            0 -> 73
            1 -> 125
            2 -> 94
            3 -> 79
            4 -> 40
            5 -> 58
            else -> 63
          }
          chars[index] = (chars[index].code xor (key xor mix)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        offset += segmentLength
        if (offset < dataLength) {
          segmentLength = data[offset].code
          continue
        }
        if (secondBlock) break
        data = ""
        dataLength = data.length
        segmentLength = 5
        offset = -1
        key = 124
        secondBlock = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(49)
    }

    // decodes an obfuscated string constant, caching the result per index
    private fun decryptString(id: Int, key: Int, mask: Int): String {
      // Only id xor mask, together with a fixed constant and cut to 16 bits, picks the slot; key
      // plays no part in the choice.
      val index = (id xor mask xor 0xf97) and 0xffff
      // A slot that has been decoded once is returned from the cache on every later call.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first stored character selects a shift value from a fixed table
      // covering every byte value.
      val shift = when (chars[0].code and 0xff) {
        0 -> 238; 1 -> 79; 2 -> 171; 3 -> 71; 4 -> 52; 5 -> 185; 6 -> 55; 7 -> 252; 8 -> 241; 9 -> 145; 10 -> 200; 11 -> 243; 12 -> 80; 13 -> 250; 14 -> 217; 15 -> 162
        16 -> 210; 17 -> 131; 18 -> 175; 19 -> 67; 20 -> 129; 21 -> 146; 22 -> 35; 23 -> 187; 24 -> 225; 25 -> 66; 26 -> 120; 27 -> 53; 28 -> 235; 29 -> 87; 30 -> 153; 31 -> 33
        32 -> 132; 33 -> 180; 34 -> 230; 35 -> 114; 36 -> 207; 37 -> 232; 38 -> 116; 39 -> 38; 40 -> 128; 41 -> 10; 42 -> 107; 43 -> 123; 44 -> 60; 45 -> 216; 46 -> 42; 47 -> 234
        48 -> 39; 49 -> 22; 50 -> 62; 51 -> 148; 52 -> 115; 53 -> 182; 54 -> 93; 55 -> 48; 56 -> 157; 57 -> 220; 58 -> 121; 59 -> 253; 60 -> 124; 61 -> 136; 62 -> 183; 63 -> 138
        64 -> 184; 65 -> 254; 66 -> 28; 67 -> 94; 68 -> 160; 69 -> 50; 70 -> 159; 71 -> 186; 72 -> 151; 73 -> 88; 74 -> 248; 75 -> 222; 76 -> 135; 77 -> 236; 78 -> 111; 79 -> 196
        80 -> 164; 81 -> 18; 82 -> 150; 83 -> 239; 84 -> 212; 85 -> 76; 86 -> 125; 87 -> 84; 88 -> 133; 89 -> 221; 90 -> 70; 91 -> 233; 92 -> 68; 93 -> 166; 94 -> 7; 95 -> 197
        96 -> 11; 97 -> 224; 98 -> 65; 99 -> 91; 100 -> 105; 101 -> 161; 102 -> 2; 103 -> 205; 104 -> 118; 105 -> 25; 106 -> 37; 107 -> 242; 108 -> 174; 109 -> 156; 110 -> 229; 111 -> 24
        112 -> 69; 113 -> 167; 114 -> 5; 115 -> 137; 116 -> 26; 117 -> 43; 118 -> 100; 119 -> 226; 120 -> 177; 121 -> 240; 122 -> 113; 123 -> 74; 124 -> 77; 125 -> 191; 126 -> 154; 127 -> 169
        128 -> 251; 129 -> 12; 130 -> 190; 131 -> 6; 132 -> 16; 133 -> 23; 134 -> 9; 135 -> 237; 136 -> 51; 137 -> 202; 138 -> 211; 139 -> 142; 140 -> 181; 141 -> 199; 142 -> 75; 143 -> 147
        144 -> 30; 145 -> 57; 146 -> 64; 147 -> 58; 148 -> 44; 149 -> 32; 150 -> 215; 151 -> 176; 152 -> 8; 153 -> 21; 154 -> 155; 155 -> 13; 156 -> 17; 157 -> 179; 158 -> 206; 159 -> 149
        160 -> 101; 161 -> 78; 162 -> 83; 163 -> 193; 164 -> 47; 165 -> 99; 166 -> 213; 167 -> 63; 168 -> 61; 169 -> 126; 170 -> 165; 171 -> 29; 172 -> 19; 173 -> 134; 174 -> 46; 175 -> 194
        176 -> 158; 177 -> 178; 178 -> 117; 179 -> 255; 180 -> 4; 181 -> 249; 182 -> 198; 183 -> 110; 184 -> 127; 185 -> 56; 186 -> 189; 187 -> 34; 188 -> 188; 189 -> 96; 190 -> 246; 191 -> 15
        192 -> 31; 193 -> 172; 194 -> 219; 195 -> 209; 196 -> 72; 197 -> 20; 198 -> 192; 199 -> 195; 200 -> 119; 201 -> 218; 202 -> 36; 203 -> 41; 204 -> 59; 205 -> 163; 206 -> 144; 207 -> 89
        208 -> 108; 209 -> 54; 210 -> 173; 211 -> 168; 212 -> 112; 213 -> 122; 214 -> 40; 215 -> 82; 216 -> 223; 217 -> 228; 218 -> 203; 219 -> 140; 220 -> 152; 221 -> 231; 222 -> 143; 223 -> 247
        224 -> 86; 225 -> 3; 226 -> 245; 227 -> 204; 228 -> 85; 229 -> 98; 230 -> 244; 231 -> 130; 232 -> 1; 233 -> 103; 234 -> 139; 235 -> 27; 236 -> 45; 237 -> 227; 238 -> 90; 239 -> 141
        240 -> 208; 241 -> 14; 242 -> 102; 243 -> 92; 244 -> 106; 245 -> 170; 246 -> 95; 247 -> 73; 248 -> 214; 249 -> 109; 250 -> 201; 251 -> 104; 252 -> 81; 253 -> 0; 254 -> 97
        else -> 49
      }
      // The low and second bytes of key xor mask, each reduced by the shift modulo 256, seed
      // separate keys for even and odd positions.
      val keyBits = key xor mask
      var evenKey = (keyBits and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((keyBits and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Each character is unmasked with its parity's key, and that key then rotates right by three
      // bits within a byte and mixes in the character just produced, so each output depends on all
      // earlier ones at the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
