// Stand-in for the IDE platform's product names: from the idea.product.name property.
package com.intellij.openapi.application

class ApplicationNamesInfo private constructor() {
  fun getFullProductName(): String = System.getProperty("idea.product.name", "IDE")

  companion object {
    private val INSTANCE = ApplicationNamesInfo()
    @JvmStatic fun getInstance(): ApplicationNamesInfo = INSTANCE
  }
}
