package com.selradex.dlv

import com.selradex.dlv.protocol.DlvApi

object DlvUtil {
  /** The first variable with that name. */
  @JvmStatic
  fun getByName(variables: Array<DlvApi.Variable>, name: String): DlvApi.Variable? = variables.firstOrNull { it.name == name }
}
