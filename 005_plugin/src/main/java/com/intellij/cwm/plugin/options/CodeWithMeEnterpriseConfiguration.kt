package com.intellij.cwm.plugin.options

/** The company whose own lobby server the host uses, if any (-Dcwm.enterprise.company). */
class CodeWithMeEnterpriseConfiguration {
  val companyName: String = System.getProperty("cwm.enterprise.company") ?: ""
}
