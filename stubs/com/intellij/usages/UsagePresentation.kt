// Stand-in for the IDE platform's UsagePresentation.
package com.intellij.usages

interface UsagePresentation {
  val plainText: String
}
