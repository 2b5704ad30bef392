package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** The client id of the user's client. */
fun getClientId(user: RdUserModel): ClientId = ClientId(user.userId.clientIdValue)

/** Whether the user is the one this IDE works for (the current client). */
fun RdUserModel.isMe(): Boolean = userId.clientIdValue == ClientId.current.value

/** Whether the user is the host of the session (the host's own client id). */
fun RdUserModel.isHost(): Boolean = userId.clientIdValue == ClientId.localId.value

val RdUserModel.isHost: Boolean @JvmName("isHostUser") get() = isHost()

/** Whether the user owns the session, which is the host. */
fun RdUserModel.isOwner(): Boolean = isHost()

/** The host among the users of the session (the local user on the host). */
fun getHost(userManager: UserManager): RdUserModel? =
  userManager.me.value?.takeIf { it.isHost() } ?: userManager.users.firstOrNull { it.isHost() }
