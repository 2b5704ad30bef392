// Stand-in for the IDE platform's Disposable: only the members the project calls.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()

  interface Default : Disposable {
    override fun dispose() {}
  }
}
