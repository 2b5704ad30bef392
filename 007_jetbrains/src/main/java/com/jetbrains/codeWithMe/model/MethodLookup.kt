package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Reflective calls by numeric key, through the code's own table ([StringTable]). */
object MethodLookup {
  fun invocationArguments(): Array<Any?> = StringTable.noArgs()

  fun lookupMethod(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)
}
