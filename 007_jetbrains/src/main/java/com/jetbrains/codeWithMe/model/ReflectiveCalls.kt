package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Reflective calls by numeric key, through the code's own table ([StringTable]). */
object ReflectiveCalls {
  fun arguments(argument: Any?): Array<Any?> = StringTable.pack(argument)

  fun arguments(first: Any?, second: Any?): Array<Any?> = StringTable.pack(first, second)

  fun method(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)
}
