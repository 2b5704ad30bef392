// Stand-in for the IDE platform's ModuleRendererFactory: the module text shown beside a navigation item.
package com.intellij.ide.util

import com.intellij.openapi.extensions.ExtensionPointName

abstract class ModuleRendererFactory {
  abstract fun getModuleTextWithIcon(element: Any?): TextWithIcon?

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ModuleRendererFactory> = ExtensionPointName("com.intellij.moduleRendererFactory")

    @JvmStatic
    fun findInstance(element: Any?): ModuleRendererFactory = EP_NAME.extensionList.firstOrNull() ?: PlatformModuleRendererFactory()
  }
}
