// Stand-in for the IDE platform's default module renderer: shows nothing.
package com.intellij.ide.util

open class PlatformModuleRendererFactory : ModuleRendererFactory() {
  override fun getModuleTextWithIcon(element: Any?): TextWithIcon? = null
}
