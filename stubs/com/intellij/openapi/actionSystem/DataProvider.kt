// Stand-in for the IDE platform's DataProvider: only the members the project calls.
package com.intellij.openapi.actionSystem

fun interface DataProvider {
  fun getData(dataId: String): Any?
}
