package com.jetbrains.thinclient.loading

/** Flow flags of the loading code (two ints), read before a page loads and reset after. */
object ConnectionService {
  @Volatile
  private var flags: IntArray = IntArray(2)

  @JvmStatic
  fun flags(): IntArray = flags

  @JvmStatic
  fun setFlags(value: IntArray) {
    flags = value
  }
}
