/*
 * Turns a time value's wall, ext and loc fields into formatted date text. If that yields null, the
 * default renderer shows the value instead. When the top bit of wall is set, its middle bits count
 * seconds from the monotonic origin, and ext is appended as the monotonic reading in the system
 * zone. Otherwise ext counts seconds from year 1, and the zone comes from loc. Missing fields,
 * unparsable numbers, out-of-range dates and unknown zones all resolve to null.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvUtil
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.intellij.openapi.util.text.StringUtil
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.math.BigInteger
import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class DlvTimeValueRenderer(private val value: DlvXValue) : DlvValueRenderer {
  private val UTC: ZoneId = ZoneId.of("UTC")
  /**
   * The mask covers the low 30 bits: 2^30 - 1 = 1073741823, which is larger than the biggest
   * nanosecond count, 999999999.
   */
  private val NANOS_MASK: BigInteger = BigInteger.valueOf(0x3fffffff)
  private val MONOTONIC_TIME_ORIGIN: LocalDateTime = LocalDateTime.of(1885, Month.JANUARY, 1, 0, 0, 0)
  private val NON_MONOTONIC_TIME_ORIGIN: LocalDateTime = LocalDateTime.of(1, Month.JANUARY, 1, 0, 0, 0)

  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    val variable = value.variable
    val presentation = computeValue(variable).thenAsync { v ->
      val formattedTime = v
      // A null text means decoding failed, so the default renderer is used below.
      if (formattedTime != null) {
        return@thenAsync value.getTypePresentationAsync(node).then { t -> DlvRegularValuePresentation(formattedTime, t) }
      }
      return@thenAsync DlvValueRenderers.DEFAULT.getPresentation(node, value)
    }
    return presentation
  }

  private fun computeValue(variable: DlvApi.Variable) : Promise<String?> {
    val wallVar = DlvUtil.getByName(variable.children, "wall")
    val extVar = DlvUtil.getByName(variable.children, "ext")
    val locVar = DlvUtil.getByName(variable.children, "loc")

    if (wallVar != null && extVar != null && locVar != null) {
      try {
        val wall = BigInteger(wallVar.value)
        val ext = extVar.value.toLong()

        val nanos = wall.and(NANOS_MASK).toLong() // 30 bit nanoseconds
        if (hasMonotonic(wall)) {
          // Bit 63 is the flag, so it is cleared before the shift to keep it out of the seconds.
          val seconds = wall.clearBit(63).shiftRight(30).toLong() // 33 bit seconds counting from 1885-01-01
          val time = ZonedDateTime.of(MONOTONIC_TIME_ORIGIN, UTC)
            .plusSeconds(seconds)
            .plusNanos(nanos)
            .withZoneSameInstant(ZoneId.systemDefault())

          val nanoFormat = getNanoFormat(time.nano)
          return Promises.resolvedPromise(
            time.format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss${nanoFormat} ZZZ 'm=${formatMonotonicTime(ext)}'"))
          )
        }

        // without a monotonic reading, ext holds the seconds since year 1
        val zoneId = getZoneId(locVar)
        val promise = zoneId.thenAsync { z ->
          if (z == null) return@thenAsync Promises.resolvedPromise(null)
          val time = ZonedDateTime.of(NON_MONOTONIC_TIME_ORIGIN, UTC)
            .plusSeconds(ext)
            .plusNanos(nanos)
            .withZoneSameInstant(z)

          val nanoFormat = getNanoFormat(time.nano)
          return@thenAsync Promises.resolvedPromise(
            time.format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss${nanoFormat} ZZZ"))
          )
        }
        return promise
      } catch (e: NumberFormatException) {
        return Promises.resolvedPromise(null)
      } catch (e: DateTimeException) {
        return Promises.resolvedPromise(null)
      }
    }

    return Promises.resolvedPromise(null)
  }

  private fun getZoneId(locationPointer: DlvApi.Variable): Promise<ZoneId?> {
    // Any child count other than one gives no zone, and a zero address means UTC.
    if (locationPointer.children.size != 1) {
      return Promises.resolvedPromise(null)
    }

    val location = locationPointer.children[0]
    if (BigInteger.ZERO == location.addr) {
      return Promises.resolvedPromise(UTC)
    }
    // Children are loaded through the value given to the constructor, not the one passed to
    // getPresentation.
    return DlvValueRenderers.loadChildrenIfNeeded(this.value, location).then { loadedVariable -> this.getZoneIdFromLoaded(loadedVariable!!) }
  }

  /**
   * Builds a fraction pattern with one S for each digit up to the last non-zero one. For example,
   * 120000000 loses seven zeros and leaves 12, giving .SS.
   */
  private fun getNanoFormat(nanoseconds: Int): String {
    var nanoseconds = nanoseconds
    if (nanoseconds == 0) {
      return ""
    }
    var symbols = 9
    while (nanoseconds > 0 && nanoseconds % 10 == 0) {
      symbols--
      nanoseconds /= 10
    }
    return "." + StringUtil.repeat("S", symbols)
  }

  // the top bit of wall marks a monotonic reading
  private fun hasMonotonic(wall: BigInteger): Boolean {
    return wall.testBit(63)
  }

  /**
   * Splits the absolute count into seconds and a nine-digit remainder, then puts the sign back on
   * the seconds: -1500000000 gives -1.500000000.
   */
  private fun formatMonotonicTime(ext: Long): String {
    val value = abs(ext)
    val seconds: Long = value / TimeUnit.SECONDS.toNanos(1)
    val nanos: Long = value - seconds * TimeUnit.SECONDS.toNanos(1)
    return java.lang.String.format("%+d.%09d", seconds * java.lang.Long.signum(ext), nanos)
  }

  /**
   * When the zone rules do not know the region, a fixed whole-hour offset is used in its place.
   */
  private fun tryGetZoneId(zoneName: String, offsetHours: Int): ZoneId {
    try {
      return ZoneId.of(zoneName)
    }
    catch (e: DateTimeException) {
      return ZoneId.of(ZoneOffset.ofHours(offsetHours).id)
    }
  }

  private fun getZoneIdFromLoaded(loaded: DlvApi.Variable): ZoneId? {
    val byName = DlvUtil.getByName(loaded.children, "name")
    if (byName == null) {
      return null
    }
    val nameField = byName

    val name = nameField.value

    // zone names with fixed handling
    when (name) {
      "Local" -> return ZoneId.systemDefault()
      "Factory" -> return ZoneId.of(ZoneOffset.ofHours(0).id)
      "ROC" -> return ZoneId.of(ZoneOffset.ofHours(8).id)
      "MST" -> return ZoneId.of(ZoneOffset.ofHours(-7).id)
      "HST" -> return ZoneId.of(ZoneOffset.ofHours(-10).id)
      "EST" -> return ZoneId.of(ZoneOffset.ofHours(-5).id)
      "Asia/Qyzylorda" -> return tryGetZoneId(name, 5)
      "Asia/Qostanay" -> return tryGetZoneId(name, 6)
    }

    try {
      // An unknown name gives null, so the value falls back to the default renderer.
      return ZoneId.of(name)
    }
    catch (e: DateTimeException) {
      return null
    }
  }
}
