package com.jetbrains.rdserver.actions

/**
 * One item of the data context a client sends with an action update: its protocol [model],
 * and the backend object it stands for under [key]'s name, given by [getData].
 */
abstract class ActionTimestamp<M : Any>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?
}
