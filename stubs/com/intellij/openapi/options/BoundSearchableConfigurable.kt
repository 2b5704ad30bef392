// Stand-in for the IDE platform's bound configurable that has an id for the settings search.
package com.intellij.openapi.options

abstract class BoundSearchableConfigurable(displayName: String, helpTopic: String, private val id: String = helpTopic) :
  BoundConfigurable(displayName, helpTopic), SearchableConfigurable {
  override fun getId(): String = id
}
