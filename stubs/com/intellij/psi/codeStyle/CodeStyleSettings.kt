// Stand-in for the IDE platform's CodeStyleSettings: holds one instance of each custom settings class.
package com.intellij.psi.codeStyle

import java.util.concurrent.ConcurrentHashMap

class CodeStyleSettings {
  private val custom = ConcurrentHashMap<Class<*>, CustomCodeStyleSettings>()

  fun <T : CustomCodeStyleSettings> getCustomSettings(aClass: Class<T>): T =
    aClass.cast(custom.getOrPut(aClass) { aClass.getConstructor(CodeStyleSettings::class.java).newInstance(this) })
}
