package com.jetbrains.rd.platform.codeWithMe.U

/** Sentinels of the change flows: [a] stands for "nothing changed" and is not passed on. */
object F {
  @JvmField
  val a: l = l()
}
