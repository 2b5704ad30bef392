package com.selradex.vendor

import com.intellij.openapi.module.Module
import com.selradex.vgo.configuration.VgoProjectSettings

object GoVendoringUtil {
  /** Whether the module's dependencies come from vendor folders: the project's Go modules vendoring option. */
  @JvmStatic
  fun isVendoringEnabled(module: Module): Boolean = VgoProjectSettings.getInstance(module.project).isVendoringEnabled
}
