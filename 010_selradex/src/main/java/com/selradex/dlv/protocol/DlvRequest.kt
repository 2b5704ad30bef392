package com.selradex.dlv.protocol

import com.selradex.dlv.DlvSettings

/** A request to Delve whose answer is a T. */
sealed class DlvRequest<T>(val method: String) {
  /** Calls a function in the debuggee; unsafe allows calls that may not return. */
  class Call(val expr: String, val unsafe: Boolean) : DlvRequest<DlvApi.DebuggerState>("Command")

  class Eval(val expr: String, val frameId: Int, val goroutineId: Long, val config: DlvLoadConfig) : DlvRequest<DlvApi.Variable>("Eval")

  /** How much of a variable Delve loads: the defaults or the user's limits from the settings. */
  class DlvLoadConfig(settings: DlvSettings) {
    var followPointers: Boolean = true
      private set
    var maxVariableRecurse: Int = 1
      private set
    var maxStringLen: Int = if (settings.useCustomDelveSettings) settings.maxStringLen else 1024
      private set
    var maxArrayValues: Int = if (settings.useCustomDelveSettings) settings.maxArrayValues else 100
      private set
    var maxStructFields: Int = if (settings.useCustomDelveSettings) settings.maxStructFields else -1
      private set

    fun setMaxArrayValues(value: Int): DlvLoadConfig = apply { maxArrayValues = value }

    fun setMaxVariableRecurse(value: Int): DlvLoadConfig = apply { maxVariableRecurse = value }
  }
}
