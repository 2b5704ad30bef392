// Stand-in for the IDE platform's registry value listener: only the members the project calls.
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}
