// Stand-in for the IDE platform's ConfigurationException: only the members the project calls.
package com.intellij.openapi.options

open class ConfigurationException(message: String?) : Exception(message)
