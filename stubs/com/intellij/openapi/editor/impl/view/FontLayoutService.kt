// Stand-in for the IDE platform's FontLayoutService: only the members the project calls.
package com.intellij.openapi.editor.impl.view

import java.awt.FontMetrics

/** Measures the editor's text; replaceable (a remote host measures with the client's fonts). */
abstract class FontLayoutService {
  abstract fun charWidth(fontMetrics: FontMetrics, c: Int): Int

  companion object {
    @Volatile
    private var instance: FontLayoutService = object : FontLayoutService() {
      override fun charWidth(fontMetrics: FontMetrics, c: Int): Int = fontMetrics.charWidth(c)
    }

    @JvmStatic fun getInstance(): FontLayoutService = instance

    @JvmStatic fun setInstance(service: FontLayoutService) {
      instance = service
    }
  }
}
