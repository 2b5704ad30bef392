package com.jetbrains.rd.platform.codeWithMe.U

/** Sentinel of a session's connection state: [a] means "no connection attached yet". */
object k {
  @JvmField
  val a: Any = Any()
}
