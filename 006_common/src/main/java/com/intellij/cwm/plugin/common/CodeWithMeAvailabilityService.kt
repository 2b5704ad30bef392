package com.intellij.cwm.plugin.common

/** Whether shared sessions can be used in this IDE; the host switches them off with -Dcwm.available=false. */
object CodeWithMeAvailabilityService {
  @JvmStatic
  fun isAvailable(): Boolean = System.getProperty("cwm.available")?.toBoolean() ?: true
}
