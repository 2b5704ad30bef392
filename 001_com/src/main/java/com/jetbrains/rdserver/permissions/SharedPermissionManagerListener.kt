package com.jetbrains.rdserver.permissions

/** Told when the permissions the host grants its guests change. */
interface SharedPermissionManagerListener {
  fun permissionsChanged()
}
