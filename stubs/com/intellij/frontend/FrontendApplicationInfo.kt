// Stand-in for the IDE platform's FrontendApplicationInfo: only the members the project calls.
package com.intellij.frontend

import com.intellij.openapi.util.Key

/** What kind of frontend this application is, kept in the application's user data under [frontendTypeDataKey]. */
object FrontendApplicationInfo {
  val frontendTypeDataKey: Key<FrontendType> = Key.create("frontend.type")
}
