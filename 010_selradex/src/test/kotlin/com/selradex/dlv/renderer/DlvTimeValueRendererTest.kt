/*
 * Checks that DlvTimeValueRenderer decodes the wall and ext fields of a time value into a readable
 * timestamp. time builds the variable from wall, ext and a loc child, and render waits up to five
 * seconds for the presentation text.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.protocol.DlvApi
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.math.BigInteger
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class DlvTimeValueRendererTest {
  private fun time(wall: BigInteger, ext: Long, loc: DlvApi.Variable) = variable("t", 25, type = "time.Time", children = arrayOf(
    variable("wall", 11, wall.toString(), "uint64"), variable("ext", 6, ext.toString(), "int64"), loc))

  private fun render(t: DlvApi.Variable): String {
    val value = xValue(t)
    return DlvTimeValueRenderer(value).getPresentation(TestNode, value).blockingGet(5, TimeUnit.SECONDS)!!.valueText()
  }

  /**
   * A loc pointer whose pointee has no fields, passed to both tests.
   */
  private val nilLoc = variable("loc", DlvApi.KIND_PTR, type = "*time.Location", children = arrayOf(variable("", 25, type = "time.Location")))

  @Test
  fun `without a monotonic reading ext counts seconds from year 1 in the location's zone`() {
    // 62135596800 s from 0001-01-01 to 1970-01-01, plus one day; 120 ms in the low 30 bits of wall
    val text = render(time(BigInteger.valueOf(120_000_000), 62135596800L + 86400, nilLoc))
    // The expected text uses a +0000 offset, with the fraction trimmed to .12.
    assertEquals("1970-01-02 00:00:00.12 +0000", text)
  }

  @Test
  fun `with a monotonic reading wall holds seconds from 1885 and ext the monotonic clock`() {
    // flag bit 63, seconds since 1885-01-01 in bits 30..62, 500 ns
    val seconds = 2_000_000_000L
    // The three parts do not overlap as long as seconds fits in bits 30 to 62, a 33-bit field, and
    // 2,000,000,000 does.
    val wall = BigInteger.ONE.shiftLeft(63).or(BigInteger.valueOf(seconds).shiftLeft(30)).or(BigInteger.valueOf(500))
    val expectedTime = ZonedDateTime.of(1885, 1, 1, 0, 0, 0, 0, ZoneId.of("UTC")).plusSeconds(seconds).plusNanos(500)
      .withZoneSameInstant(ZoneId.systemDefault())
    // Seven fraction digits and the zone offset come first, then the monotonic reading: ext of
    // -1,500,000,000 ns printed as m=-1.500000000.
    val expected = expectedTime.format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss.SSSSSSS ZZZ")) + " m=-1.500000000"
    assertEquals(expected, render(time(wall, -1_500_000_000L, nilLoc)))
  }
}
