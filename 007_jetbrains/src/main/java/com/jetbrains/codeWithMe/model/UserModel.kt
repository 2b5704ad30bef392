package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** Identifies a user of a shared session by the value of its client id. */
data class RdUserId(val clientIdValue: String)

/** A user of a shared session: its id, display name and colour bucket. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** The changing state of a user; connected while the user's client is online. */
class RdUserProperties {
  val connected: IProperty<Boolean> = Property(true)
}

/** A request that the receiving user follows [userId]; [force] makes it start without asking. */
data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

/** Tells that a user who followed [fromUser] now follows [toUser], the one [fromUser] follows. */
data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The users of a shared session as the host publishes them to a guest, and the following requests between them. */
class UserModel {
  val users: ViewableMap<RdUserId, RdUserModel> = ViewableMap()
  val userProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /** The users who follow the local one. */
  val followers: ViewableList<RdUserId> = ViewableList()
  /** The user the local one follows, if any. */
  val follow: IProperty<RdUserId?> = Property(null)
  val followingRequest: Signal<RdUserFollowingRequest> = Signal()
  val stopFollowingRequest: Signal<RdUserId> = Signal()
  val followingRetarget: Signal<RdUserFollowingRetarget> = Signal()
  val jumpTo: Signal<RdUserId> = Signal()
}
