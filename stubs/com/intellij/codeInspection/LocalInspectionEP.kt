// Stand-in for the IDE platform's inspection API: a local inspection a plug-in descriptor registers.
package com.intellij.codeInspection

import com.intellij.openapi.extensions.ExtensionPointName

class LocalInspectionEP(val shortName: String, val enabledByDefault: Boolean, instance: Lazy<LocalInspectionTool>) {
  val instance: LocalInspectionTool by instance

  companion object {
    @JvmField
    val LOCAL_INSPECTION: ExtensionPointName<LocalInspectionEP> = ExtensionPointName("com.intellij.localInspection")
  }
}
