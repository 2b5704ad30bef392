package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Reflective calls by numeric key, through the code's own table ([StringTable]). */
object MethodTable {
  fun arguments(): Array<Any?> = StringTable.noArgs()

  fun method(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)
}
