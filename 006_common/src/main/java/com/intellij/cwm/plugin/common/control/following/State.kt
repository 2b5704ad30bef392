package com.intellij.cwm.plugin.common.control.following

/** What the local user does in the session's following: nothing, following or in full sync with the lead, followed by others, or just stopped. */
enum class State {
  NONE,
  FOLLOWING,
  FULL_SYNC,
  FOLLOWED_BY,
  FOLLOWING_STOPPED,
  FULL_SYNC_STOPPED,
}
