package com.jetbrains.thinclient.permissions

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** Whether the host lets this guest run actions; the host's permission model sets [restricted]. */
class ActionPermissions {
  val restricted: IProperty<Boolean> = Property(false)

  fun isRestricted(): Boolean = restricted.value

  companion object {
    @JvmStatic
    val instance: ActionPermissions = ActionPermissions()
  }
}
