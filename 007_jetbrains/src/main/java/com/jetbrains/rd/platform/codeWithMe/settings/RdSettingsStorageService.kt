package com.jetbrains.rd.platform.codeWithMe.settings

/** Settings kept apart from the local configuration, per client or for all clients. */
abstract class RdSettingsStorageService {
  /** Why a component's settings are read again. */
  enum class ReloadReason { ClientChanged, Broadcast }
}
