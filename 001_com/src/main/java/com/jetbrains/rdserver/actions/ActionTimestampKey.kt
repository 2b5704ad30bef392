package com.jetbrains.rdserver.actions

/** Names the data a timestamp of type [T] stands for (a data key's name); [M] is its protocol model. */
class ActionTimestampKey<T : ActionTimestamp<M>, M : Any>(val name: String)
