/*
 * Runs client requests on the backend and sends their responses back over the request-response
 * model. A model listener binds each session's executor, which takes each incoming request list
 * under a single lock. It runs one request alone or several as a batch, each inside a patch-engine
 * accumulating session and an OpenTelemetry span. Outcomes become success, retry or failure
 * responses, and the id of the last finished request is published so callers can wait for it.
 * Fixed text is kept in masked string pools, decoded on first use and cached.
 */
package com.jetbrains.rdserver.requests

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ActivityTracker
import com.intellij.ide.IdleTracker
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.adviseSuspendPreserveClientId
import com.intellij.remoteDev.tracing.RequestTelemetryData
import com.intellij.remoteDev.tracing.currentTimeWithAdjustment
import com.intellij.remoteDev.tracing.rdctTracer
import com.intellij.util.ExceptionUtil
import com.intellij.util.SmartList
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.MethodTable
import com.jetbrains.rd.ide.model.DocumentsOperationModel
import com.jetbrains.rd.ide.model.RdFailureResponse
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdRequestHolder
import com.jetbrains.rd.ide.model.RdRequests
import com.jetbrains.rd.ide.model.RdResponse
import com.jetbrains.rd.ide.model.RdResponses
import com.jetbrains.rd.ide.model.RdRetryResponse
import com.jetbrains.rd.ide.model.RdSuccessResponse
import com.jetbrains.rd.ide.model.RdTelemetryDataHolder
import com.jetbrains.rd.ide.model.RequestResponseModel
import com.jetbrains.rd.ide.model.documentsOperationModel
import com.jetbrains.rd.ide.model.requestResponseModel
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.PatchEngineFailedException
import com.jetbrains.rd.ide.requests.PatchEngineRetryException
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.protocol.AppExtListener
import com.jetbrains.rd.tracing.remoteContext
import com.jetbrains.rd.tracing.telemetryMap
import com.jetbrains.rd.tracing.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.rdPatchHandlers.BackendRdPatchContext
import com.jetbrains.rdserver.rdPatchHandlers.BackendRdPatchHandlerRegistry
import io.opentelemetry.api.trace.SpanKind
import io.opentelemetry.context.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Serves one client session; getInstance resolves it as that session's service, so each session
 * has its own instance and its own progress flow.
 */
class BackendAsyncRequestExecutor(private val session: ClientAppSession) {
  /**
   * Id of the most recent request whose handling ended, successful or not; the initial -1 means
   * even a wait for id 0 suspends until some request has finished.
   */
  private val _lastProcessedRequest = MutableStateFlow(-1L)

  companion object {
    // Text used by the instance methods, read only through decrypt with per-call index, seed and
    // key arguments.
    private val strings = EncryptedStringPool(
      37,
      0x7e8c,
      intArrayOf(
        156, 220, 186, 107, 51, 239, 162, 91, 248, 137, 50, 69, 152, 132, 189, 75,
        15, 191, 223, 154, 25, 199, 148, 123, 193, 32, 97, 120, 52, 213, 234, 111,
        216, 178, 251, 26, 73, 86, 87, 98, 85, 170, 139, 183, 62, 207, 70, 56,
        60, 168, 195, 89, 222, 78, 165, 209, 106, 71, 179, 121, 53, 14, 74, 218,
        181, 77, 109, 118, 124, 94, 187, 146, 48, 164, 59, 235, 67, 23, 194, 197,
        5, 100, 7, 58, 35, 157, 36, 44, 24, 190, 147, 228, 122, 247, 46, 3,
        102, 108, 150, 40, 184, 167, 105, 169, 133, 196, 252, 151, 212, 224, 233, 202,
        83, 182, 68, 22, 39, 9, 17, 172, 21, 99, 54, 18, 61, 185, 244, 126,
        8, 42, 145, 227, 200, 214, 81, 2, 119, 142, 253, 225, 20, 96, 205, 10,
        116, 82, 232, 241, 66, 171, 160, 254, 76, 134, 131, 219, 136, 64, 95, 101,
        41, 79, 174, 215, 31, 135, 37, 143, 104, 180, 188, 243, 13, 208, 250, 130,
        103, 11, 63, 65, 27, 192, 226, 249, 88, 138, 115, 245, 114, 237, 198, 203,
        117, 201, 141, 72, 113, 57, 12, 229, 158, 144, 211, 149, 29, 129, 175, 47,
        45, 112, 93, 43, 28, 0, 176, 255, 80, 34, 140, 1, 6, 163, 55, 242,
        230, 30, 240, 128, 238, 210, 127, 49, 38, 159, 110, 221, 246, 166, 33, 204,
        155, 92, 161, 84, 90, 177, 231, 236, 173, 153, 217, 16, 206, 19, 125, 4
      ),
      intArrayOf(115, 115, 65, 33, 7, 99, 101),
      listOf(EncryptedStringPool.Segment("", 7, 84), EncryptedStringPool.Segment("", 29, 18))
    )

    // Separate pool for the companion's own text, used by getInstance.
    private val companionStrings = EncryptedStringPool(
      2,
      0xbe1c,
      intArrayOf(
        66, 183, 161, 166, 62, 78, 80, 253, 73, 109, 18, 225, 23, 68, 22, 159,
        132, 36, 173, 231, 67, 136, 79, 103, 0, 45, 114, 247, 16, 152, 69, 251,
        239, 157, 148, 197, 211, 191, 2, 59, 57, 201, 72, 41, 113, 101, 92, 188,
        141, 48, 64, 13, 17, 46, 91, 53, 50, 24, 163, 226, 3, 42, 155, 125,
        142, 85, 26, 146, 249, 165, 198, 83, 102, 30, 194, 14, 222, 137, 150, 37,
        218, 86, 10, 124, 70, 131, 88, 7, 243, 115, 43, 105, 230, 81, 12, 236,
        28, 112, 39, 171, 55, 89, 224, 220, 47, 100, 162, 34, 143, 116, 199, 233,
        134, 156, 31, 149, 84, 195, 168, 65, 147, 61, 255, 227, 244, 108, 126, 241,
        153, 144, 209, 170, 93, 120, 63, 11, 117, 176, 95, 250, 82, 121, 158, 96,
        5, 189, 179, 151, 245, 242, 27, 154, 208, 94, 167, 123, 140, 99, 169, 187,
        217, 90, 214, 135, 130, 133, 228, 182, 184, 196, 139, 246, 20, 200, 87, 229,
        180, 232, 190, 19, 248, 8, 15, 206, 119, 210, 234, 75, 145, 21, 203, 237,
        29, 54, 178, 193, 76, 97, 9, 138, 122, 160, 6, 202, 213, 186, 192, 207,
        204, 104, 35, 177, 107, 238, 1, 127, 38, 240, 254, 164, 221, 40, 174, 118,
        71, 181, 223, 219, 216, 185, 56, 215, 175, 106, 172, 77, 44, 33, 49, 128,
        129, 4, 111, 74, 60, 25, 98, 58, 32, 205, 252, 52, 110, 51, 235, 212
      ),
      intArrayOf(94, 45, 111, 55, 127, 91, 86),
      listOf(EncryptedStringPool.Segment("", 7, 59))
    )

    // Lives in the companion, so it is shared by every executor: request lists from all sessions
    // run one at a time, never interleaved.
    private val mutex = Mutex()

    // Fails with an error naming the session when no executor service is registered for it, rather
    // than returning null.
    fun getInstance(session: ClientAppSession): BackendAsyncRequestExecutor {
      // Only the low 32 bits of the literal survive the conversion, and that Int is the key passed
      // to decrypt.
      val key = 25665032360103L.toInt()
      return session.getService(BackendAsyncRequestExecutor::class.java)
             ?: error(companionStrings.decrypt(1692244770 - (-5016 and 0xffff), 1692244770 - (-22592 and 0xffff), key) + session)
    }

    // Calls a method resolved through the method table and unwraps the exception it throws
    private fun invokeResolved(methodId: Long, key: Long, receiver: Any?): Any? {
      val arguments = MethodTable.arguments()
      val method = MethodTable.method(methodId, key)
      try {
        // Every call here passes a null receiver, which reflection accepts for a static method;
        // the arguments come from the table, not from the caller.
        return method.invoke(receiver, *arguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
  }

  // Strings are kept masked in length-prefixed segments and decoded on first use
  private class EncryptedStringPool(
    size: Int,
    private val indexMask: Int,
    private val shifts: IntArray,
    charMask: IntArray,
    segments: List<Segment>,
  ) {
    /**
     * data holds several masked strings back to back; the first is firstLength chars long, and
     * each later one is preceded by a single char whose code gives its length.
     */
    class Segment(val data: String, val firstLength: Int, val key: Int)

    /**
     * Masked strings in segment order, filled once by init; the slot a caller reaches is picked by
     * decrypt's index arithmetic, not by position alone.
     */
    private val encrypted = arrayOfNulls<String>(size)
    /**
     * Cache of decoded text per slot, so each slot is decoded at most once.
     */
    private val decrypted = arrayOfNulls<String>(size)

    /**
     * Walks every segment, unmasks each chunk with the segment key and a 7-entry repeating mask,
     * and appends it to encrypted in order.
     */
    init {
      var count = 0
      for (segment in segments) {
        var length = segment.firstLength
        var position = -1
        while (true) {
          // Starting at -1 makes the first chunk begin at 0; on later rounds this step skips the
          // length char read at the end of the previous round.
          position++
          val chars = segment.data.substring(position, position + length).toCharArray()
          for (j in chars.indices) {
            // Char j is XORed with key xor charMask[j % 7], so the mask repeats every 7 chars; a
            // chunk of 9 chars reuses charMask[0] and charMask[1] for its last two.
            chars[j] = (chars[j].code xor (segment.key xor charMask[j % 7])).toChar()
          }
          encrypted[count++] = String(chars).intern()
          position += length
          if (position >= segment.data.length) break
          // The char right after a chunk is its successor's length, read as a raw code value.
          length = segment.data[position].code
        }
      }
    }

    fun decrypt(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits pick the slot, and XOR undoes itself, so the same index, key and
      // indexMask always land on the same slot.
      val slot = (index xor key xor indexMask) and 0xffff
      // The cache is keyed by slot alone: once a slot is decoded, later calls return it whatever
      // seed they pass.
      decrypted[slot]?.let { return it }
      val chars = encrypted[slot]!!.toCharArray()
      // The low byte of the first masked char selects a shift from the 256-entry table; both
      // starting keys are lowered by it.
      val shift = shifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key seeds even positions and the next byte seeds odd ones; a byte
      // of 3 with a shift of 5 gives -2, which the wrap turns into 254.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Each key rotates right by 3 within 8 bits and then mixes in the char just decoded, so
          // every char depends on all earlier chars of the same parity; a key of 1 rotates to 32
          // before the XOR.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded text is interned and cached in its slot before it is returned.
      return String(chars).intern().also { decrypted[slot] = it }
    }
  }

  /**
   * When the request-response model extension appears for a session, it attaches that session's
   * executor to the model for the given lifetime.
   */
  class MyModelListener : AppExtListener<DocumentsOperationModel, RequestResponseModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, parent: DocumentsOperationModel, model: RequestResponseModel) {
      getInstance(session).bindWithModel(lifetime, model)
    }
  }

  /**
   * Suspends until a request with this id or a later one has finished; it returns at once if one
   * already has.
   */
  suspend fun awaitRequest(requestId: Long) {
    _lastProcessedRequest.first { it >= requestId }
  }

  private fun bindWithModel(lifetime: Lifetime, model: RequestResponseModel) {
    // Each request list that arrives runs inside the shared mutex, and the handler stays
    // subscribed only while the lifetime lasts.
    model.requestsWithTime.adviseSuspendPreserveClientId(lifetime) { requests ->
      mutex.withLock {
        executeRequests(requests)
      }
    }

    // Set only after the handler is attached, so the flag becomes true only once incoming requests
    // have somewhere to go.
    model.backendBound.set(true)
  }

  /**
   * Never throws for a failed request: retry and failure outcomes come back as responses. inBatch
   * changes only how a retry exception is answered.
   */
  private suspend fun executeRequest(context: RequestExecutionContext, request: RdRequestHolder, inBatch: Boolean): RdResponse {
    val key = 96037612381159L
    // Waits for patches still pending in the engine before this request starts.
    context.appSession.engine.awaitNoPatches()
    val debugText = debugString(request)
    logger.trace { strings.decrypt(2143649850 - 25296, 2143649850 - 20359, key.toInt()) + debugText }
    // Start time from a resolved static method; it is later subtracted from a second reading and
    // divided by 1e6 for the trace messages.
    val startTime = invokeResolved(7080119989712485258L, key, null) as Long
    val requestTelemetryData = context.requestTelemetryData
    // The cast assumes every request holder also carries telemetry; its remote context becomes the
    // span parent.
    val remoteContext = (request as RdTelemetryDataHolder).remoteContext
    // A regular completion is traced with its own message; fallback responses and failures share another one
    var succeeded = false
    // The inner block catches every Throwable, so this outer handler only sees exceptions raised
    // while a fallback response is being built.
    val response: RdResponse = try {
      try {
        ActivityTracker.getInstance().inc()
        // Marks user activity and restarts the idle timer, but only if the idle tracker service
        // already exists; it is not created here.
        ApplicationManager.getApplication()?.getServiceIfCreated(IdleTracker::class.java)?.restartIdleTimer()
        // A request type without a delegate fails here, and the general catch below turns that
        // into a failure response.
        val processor = BackendAsyncRequestDelegates.getDelegate(request.request)
                        ?: error(strings.decrypt(2143649850 - 25297, 2143649850 - 29754, key.toInt()) + request::class.simpleName +
                                 strings.decrypt(2143649850 - 25298, -2143649850 - -8743, key.toInt()) + request.requestId)
        val spanName = strings.decrypt(2143649850 - 25291, -2143649850 - -13388, key.toInt()) + processor.description
        val delta = requestTelemetryData.delta
        val startTimestamp = currentTimeWithAdjustment(delta)
        // Wrap in OpenTelemetry span that will "connect" client and backend via the remote parent context
        val span = rdctTracer().spanBuilder(spanName)
          .setSpanKind(SpanKind.SERVER)
          .setParent(remoteContext)
          .setAttribute(strings.decrypt(2143649850 - 25292, -2143649850 - -1369, key.toInt()), startTimestamp)
          .setStartTimestamp(startTimestamp, TimeUnit.NANOSECONDS)
          .startSpan()
        // Any throw out of this block ends the span with end attributes and is rethrown to the
        // response mapping below, so the span is always closed.
        val successResponse = try {
          val engine = context.appSession.engine
          val sessionName = strings.decrypt(2143649850 - 25294, 2143649850 - 24335, key.toInt()) + debugText
          engine.softAssertThereIsNoActivePatch(strings.decrypt(2143649850 - 25303, 2143649850 - 31532, key.toInt()))
          // When a patch is already active, the processor is not run and the success response
          // carries a null patch.
          val patch: RdPatch? = if (engine.hasActivePatch) {
            null
          }
          else {
            // The processor applies its changes through the session's change scope, and the
            // accumulated patch is read inside use, before the session is closed.
            val accumulatedPatch = try {
              (engine.openAccumulatingSession(false, sessionName) as AutoCloseable).use { closeable ->
                val token = closeable as RdPatchEngine.ChangeAccumulatingSessionToken
                processor.execute(context, token.session.changeScope, request.request)
                token.session.patch
              }
            }
            catch (e: Throwable) {
              // Sessions the processor left open are closed one by one until none is active, so
              // the next request starts with no active patch; the original error is then rethrown.
              if (engine.hasActivePatch) {
                Logger.getInstance(PatchEngine::class.java).error(strings.decrypt(2143649850 - 25300, -2143649850 - -20661, key.toInt()))
                while (engine.hasActivePatch) {
                  engine.closeCurrentSession(strings.decrypt(2143649850 - 25301, 2143649850 - 24382, key.toInt()) + sessionName)
                }
              }
              throw e
            }
            // Close sessions the processor left open
            if (engine.hasActivePatch) {
              Logger.getInstance(PatchEngine::class.java).error(strings.decrypt(2143649850 - 25306, -2143649850 - -7487, key.toInt()))
              while (engine.hasActivePatch) {
                engine.closeCurrentSession(strings.decrypt(2143649850 - 25299, 2143649850 - 2620, key.toInt()) + sessionName)
              }
            }
            accumulatedPatch
          }
          // The span goes only into the telemetry map sent with the response; it is not made the
          // current context here.
          val telemetryContext = Context.current().with(span)
          RdSuccessResponse(patch, request.requestId, telemetryContext.telemetryMap.toModel())
        }
        catch (e: Throwable) {
          // Failure path: the span gets end-time and delta attributes and ends at the adjusted
          // time, mirroring the success path.
          val endTimestamp = currentTimeWithAdjustment(delta)
          span.setAttribute(strings.decrypt(2143649850 - 25281, 2143649850 - 27798, key.toInt()), endTimestamp)
          span.setAttribute(strings.decrypt(2143649850 - 25282, 2143649850 - 27887, key.toInt()), delta)
          span.end(endTimestamp, TimeUnit.NANOSECONDS)
          throw e
        }
        // The span ends only after the success response is built, so its duration covers patch
        // creation.
        val endTimestamp = currentTimeWithAdjustment(delta)
        span.setAttribute(strings.decrypt(2143649850 - 25279, 2143649850 - 9163, key.toInt()), endTimestamp)
        span.setAttribute(strings.decrypt(2143649850 - 25280, 2143649850 - 17510, key.toInt()), delta)
        span.end(endTimestamp, TimeUnit.NANOSECONDS)
        // Set only here, so retry and failure responses are traced with the other message.
        succeeded = true
        successResponse
      }
      catch (e: PatchEngineRetryException) {
        // Inside a batch a retry is answered as an empty success, so one request cannot stall the
        // rest of the batch with a retry.
        if (inBatch) RdSuccessResponse(null, request.requestId) else RdRetryResponse(e.message, null, request.requestId)
      }
      catch (e: PatchEngineFailedException) {
        RdFailureResponse(e.message, request.requestId)
      }
      catch (e: Throwable) {
        // Cancellation is treated as retryable and only traced; every other exception is logged as
        // an error and answered with a failure.
        if (e is ProcessCanceledException || e is CancellationException) {
          val throwableText = ExceptionUtil.getThrowableText(e)
          logger.trace {
            strings.decrypt(2143649850 - 25290, -2143649850 - -20303, key.toInt()) + debugText +
            strings.decrypt(2143649850 - 25283, -2143649850 - -22260, key.toInt()) + ClientId.current +
            strings.decrypt(2143649850 - 25284, -2143649850 - -1361, key.toInt()) + throwableText
          }
          // The retry response carries the full throwable text.
          RdRetryResponse(throwableText, null, request.requestId)
        }
        else {
          val throwableText = ExceptionUtil.getThrowableText(e)
          logger.error(e)
          RdFailureResponse(throwableText, request.requestId)
        }
      }
    }
    catch (e: Throwable) {
      // Recorded before the rethrow so that awaitRequest callers are released even when response
      // building itself fails.
      _lastProcessedRequest.value = request.requestId
      logger.trace {
        val finishTime = invokeResolved(7080119989712485258L, key, null) as Long
        strings.decrypt(2143649850 - 25278, -2143649850 - -16547, key.toInt()) + debugText +
        strings.decrypt(2143649850 - 25287, -2143649850 - -15007, key.toInt()) + (finishTime - startTime) / 1e6 +
        strings.decrypt(2143649850 - 25288, 2143649850 - 24379, key.toInt()) + ClientId.current
      }
      // Rethrows to executeRequests, whose finally blocks still notify listeners and end the
      // lifetime.
      throw e
    }

    // Set after every normal outcome, success, retry or failure alike, so waiters are never left
    // suspended by a failed request.
    _lastProcessedRequest.value = request.requestId
    // Elapsed time in both messages is the second clock reading minus startTime, divided by 1e6.
    if (succeeded) {
      logger.trace {
        val finishTime = invokeResolved(7080119989712485258L, key, null) as Long
        strings.decrypt(2143649850 - 25275, -2143649850 - -24657, key.toInt()) + debugText +
        strings.decrypt(2143649850 - 25276, 2143649850 - 5655, key.toInt()) + (finishTime - startTime) / 1e6 +
        strings.decrypt(2143649850 - 25277, 2143649850 - 19954, key.toInt()) + ClientId.current
      }
    }
    else {
      logger.trace {
        val finishTime = invokeResolved(7080119989712485258L, key, null) as Long
        strings.decrypt(2143649850 - 25278, -2143649850 - -16547, key.toInt()) + debugText +
        strings.decrypt(2143649850 - 25287, -2143649850 - -15007, key.toInt()) + (finishTime - startTime) / 1e6 +
        strings.decrypt(2143649850 - 25288, 2143649850 - 24379, key.toInt()) + ClientId.current
      }
    }
    return response
  }

  /**
   * Must run on the event dispatch thread; all requests in the list share one execution context,
   * one telemetry delta and one lifetime.
   */
  private suspend fun executeRequests(reqList: RdRequests) {
    val key = 45356854075602L
    // Built from the list's timestamp; its delta adjusts span times and the time sent with the
    // responses.
    val requestTelemetryData = RequestTelemetryData(reqList.timestamp)
    val requests = reqList.requests

    // Fails fast when the suspend handler resumes on another thread.
    ThreadingAssertions.assertEventDispatchThread()
    // Ends in the outer finally, which also ends the markup suppression and anything else tied to
    // this lifetime.
    val lifetimeDefinition = LifetimeDefinition()
    try {
      val requestExecutionContext = RequestExecutionContext(session, requestTelemetryData, lifetimeDefinition.lifetime)
      // A list of one or no requests takes the single-request path, where single() requires
      // exactly one entry.
      val isBatch = requests.size > 1
      val operationName = if (isBatch) {
        strings.decrypt(1999472850 - (-5548 and 0xffff), -1999472850 - -(-28133 and 0xffff), key.toInt())
      }
      else {
        debugString(requests.single())
      }
      // Listeners are told about the operation before and after, with the same name; the after
      // call sits in a finally so the two calls stay paired even on failure.
      val listener = application.messageBus.syncPublisher(BackendClientOperationListener.TOPIC)
      try {
        // Markup from the global suppressor stays suppressed until the request lifetime ends.
        listener.beforeClientOperation(session, operationName)
        BackendMarkupSuppressors.getInstance(requestExecutionContext.appSession).globalSuppressor
          .suppress(requestExecutionContext.lifetime,
                    strings.decrypt(1999472850 - (-5549 and 0xffff), -1999472850 - -(-13346 and 0xffff), key.toInt()))

        // A single request is run with inBatch false, so a retry exception reaches the client as a
        // retry response.
        if (!isBatch) {
          val response = executeRequest(requestExecutionContext, requests.single(), false)
          if (response is RdSuccessResponse) {
            val patch = response.patch
            // A success response with a patch is passed to the handler registry along with the
            // item versions it expects; this update happens only on the single-request path.
            if (patch != null) {
              BackendRdPatchHandlerRegistry.getInstance().update(patch.expectedItemVersions, BackendRdPatchContext(session, patch))
            }
          }
          // The response is sent with the delta-adjusted time.
          session.protocol.documentsOperationModel.requestResponseModel.responsesWithTime.fire(
            RdResponses(SmartList(response), requestTelemetryData.deltaAdjustedTime())
          )
        }
        else {
          // Start reading for the batch-wide elapsed time, taken from a second resolved method and
          // divided by 1e6 in the trace.
          val startTime = invokeResolved(-2200890748921055041L, key, null) as Long
          val responses = SmartList<RdResponse>()
          // Request listeners hear about the batch, with its lifetime, before any request in it
          // runs.
          application.messageBus.syncPublisher(BackendRequestsListener.TOPIC).requestExecuted(session, requestExecutionContext.lifetime)
          for (reqHolder in requests) {
            // Requests run in list order, one after another, and their responses keep that order.
            responses.add(executeRequest(requestExecutionContext, reqHolder, true))
          }
          logger.trace {
            val finishTime = invokeResolved(-2200890748921055041L, key, null) as Long
            strings.decrypt(1999472850 - (-5546 and 0xffff), 1999472850 - (-10631 and 0xffff), key.toInt()) + requests.size +
            strings.decrypt(1999472850 - (-5547 and 0xffff), 1999472850 - (-16100 and 0xffff), key.toInt()) + (finishTime - startTime) / 1e6
          }
          session.protocol.documentsOperationModel.requestResponseModel.responsesWithTime.fire(
            RdResponses(responses, requestTelemetryData.deltaAdjustedTime())
          )
        }
      }
      finally {
        // Runs whether the requests succeeded or threw.
        listener.afterClientOperation(session, operationName)
      }
    }
    finally {
      // Terminated after the after-operation notification, so listeners see the operation end
      // while the lifetime is still alive.
      lifetimeDefinition.terminate()
    }
  }

}
