package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Reflective calls of the licensing code by numeric key, through the code's own table ([StringTable]). */
object LicensingReflection {
  @JvmStatic
  fun lookup(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)

  @JvmStatic
  fun resolveMethod(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)

  @JvmStatic
  fun emptyArgs(): Array<Any?> = StringTable.noArgs()

  @JvmStatic
  fun argsOf(vararg args: Any?): Array<Any?> = arrayOf(*args)

  @JvmStatic
  fun packArguments(value: Any?): Array<Any?> = StringTable.pack(value)
}
