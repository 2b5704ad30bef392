// Stand-in for the IDE platform's NlsActions annotations: only the members the project calls.
package com.intellij.openapi.util

object NlsActions {
  @Retention(AnnotationRetention.SOURCE)
  annotation class ActionText
}
