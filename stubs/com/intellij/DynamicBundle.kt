// Stand-in for the IDE platform's DynamicBundle: only the members the project calls.
package com.intellij

open class DynamicBundle(pathToBundle: String) : AbstractBundle(pathToBundle) {
  constructor(bundleClass: Class<*>, pathToBundle: String) : this(pathToBundle)
}
