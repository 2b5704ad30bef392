/*
 * Turns a metrics status into a progress bar color: both warning statuses give yellow, both danger
 * statuses give red, and normal gives green.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeProgress
import com.jetbrains.ide.model.uiautomation.BeProgressColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus

internal class ProgressColorUpdate(private val progress: BeProgress, private val status: MetricsStatus) {
  fun run() {
    // This when has no else branch, so it compiles only while every MetricsStatus value is listed
    // here; a new status must be mapped before this builds.
    progress.color.set(when (status) {
                         MetricsStatus.WARNING, MetricsStatus.WARNING_RESOURCES_LOW -> BeProgressColor.Yellow
                         MetricsStatus.DANGER, MetricsStatus.DANGER_RESOURCES_CRITICAL -> BeProgressColor.Red
                         MetricsStatus.NORMAL -> BeProgressColor.Green
                       })
  }
}
