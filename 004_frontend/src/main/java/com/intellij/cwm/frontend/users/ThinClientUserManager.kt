/*
 * Keeps the thin client's users, followers and followed user in step with a reactive UserModel
 * from the other side of the session. bindWithModel assigns the model and wires its maps, sets and
 * signals into the base manager's properties, so it must run before any other member that reads
 * model. Outgoing actions (jump, follow, stop) write model properties or fire its signals. The
 * request calls fire inside UserRequestFollowingCookie, so handlers that check isLocalChange
 * return early for them.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.permissions.ActionPermissions
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {
  /**
   * Assigned only by bindWithModel; any read before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  override val cwmActionsAllowed: Boolean
    get() = !ActionPermissions.instance.isRestricted()

  internal fun bindWithModel(userModel: UserModel) {
    model = userModel
    // For each connectable user, the model's connected flag is mirrored into it for that entry's
    // lifetime; users without a userProperties entry are skipped.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      val properties = model.userProperties[connectableUser.user.userId] ?: return@view
      properties.connected.flowInto(connectableUserLt, connectableUser.connected)
    }

    model.users.view(serviceLifetime) { lt, _, user -> registerUser(lt, user.sanitizeUser()) }
    model.followers.view(serviceLifetime) { lt, _, userId ->
      val user = model.users[userId] ?: error("User=$userId not found")
      if (logger.isDebugEnabled) logger.debug("new following user: ClientId=${user.userId.clientIdValue}, name=${user.name}")
      followersList.addUnique(lt, user)
    }

    // A null id clears the lead; an id missing from users also yields null through the map lookup.
    model.follow.advise(serviceLifetime) { userId ->
      if (userId == null) {
        if (logger.isDebugEnabled) logger.debug("follow null")
        leadProperty.value = null
        return@advise
      }

      if (logger.isDebugEnabled) logger.debug("follow $userId")
      leadProperty.value = model.users[userId]
    }

    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      val user = model.users[request.userId] ?: error("User=${request.userId} not found")
      if (logger.isDebugEnabled) logger.debug("Following request from: ClientId=${user.userId.clientIdValue}, name=${user.name}")
      UserNotifications.askForFollowOtherUser(project, user, request.force) { startFollowing(user) }
    }
    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise

      val currentUserId = me.value?.userId
      // The stop request is only accepted when it targets the current user; any other id throws.
      if (currentUserId != userId) error("host not found")
      if (lead.value != null) {
        if (logger.isDebugEnabled) logger.debug("Stopping following")
        stopFollowing()

        // Notify user
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Enabling the session is deferred to the application's event queue rather than done inside
    // the binding call.
    application.invokeLater { sessionEnabledProperty.set(true) }
  }

  private fun RdUserModel.sanitizeUser(): RdUserModel {
    // Only the name changes: characters matching the disallowed-name regex are removed, while
    // userId and colorBucket are kept.
    return RdUserModel(userId, name.replace(RdConstants.notAllowedNameCharactersRegex, ""), colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    if (logger.isDebugEnabled) logger.debug("fire: jumpTo(userId=${user.userId})")
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Reverse lookup by equality: if no entry matches, or several do, userId is null and writing
    // it clears following.
    val userId = model.users.entries.singleOrNull { it.value == user }?.key
    model.follow.value = userId
    // The snapshot is taken after the write, whereas stopFollowing snapshots lead before clearing
    // it.
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // Capturing lead before clearing keeps the user who was followed as recentLead.
    val previous = Property(lead.value)
    model.follow.value = null
    recentLead = previous
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) = UserRequestFollowingCookie.using {
    model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
  }

  override fun requestStopFollowing(user: RdUserModel) = UserRequestFollowingCookie.using { model.stopFollowingRequest.fire(user.userId) }

  override fun getUserById(id: RdUserId): RdUserModel? {
    return model.users[id]
  }

  override fun getUserProperties(user: RdUserModel) = model.userProperties[user.userId]

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    if (session == null || // no remote control session of the unattended host
        user.isHost) { // do not kick with UC host
      return super.createUserActions(user)
    }

    // The kick action is added only during a remote control session and never for the host.
    return super.createUserActions(user) + listOf(
      Separator(), createKickAction(session, user)
    )
  }

  companion object {
    private val logger = Logger.getInstance(ThinClientUserManager::class.java)
  }
}
