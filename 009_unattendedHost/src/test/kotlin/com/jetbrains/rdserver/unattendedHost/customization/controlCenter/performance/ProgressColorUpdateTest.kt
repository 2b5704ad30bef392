/*
 * Checks that ProgressColorUpdate sets a BeProgress bar's colour from a metrics status, for each
 * status in the map.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeProgress
import com.jetbrains.ide.model.uiautomation.BeProgressColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ProgressColorUpdateTest {
  @Test
  fun `each metrics status paints the progress bar green, yellow or red`() {
    // One status maps to green, two to yellow and two to red; the map keeps this insertion order
    // from NORMAL to DANGER_RESOURCES_CRITICAL.
    val expected = mapOf(
      MetricsStatus.NORMAL to BeProgressColor.Green,
      MetricsStatus.WARNING to BeProgressColor.Yellow,
      MetricsStatus.WARNING_RESOURCES_LOW to BeProgressColor.Yellow,
      MetricsStatus.DANGER to BeProgressColor.Red,
      MetricsStatus.DANGER_RESOURCES_CRITICAL to BeProgressColor.Red,
    )
    // One bar is reused across all ten updates, so each assertion sees the colour the previous
    // status left behind.
    val progress = BeProgress()
    // from red back to green too: each update sets the colour, whatever it was
    for (status in expected.keys.reversed() + expected.keys) {
      ProgressColorUpdate(progress, status).run()
      assertEquals(expected[status], progress.color.value, "$status")
    }
  }
}
