package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/** Reflective calls by numeric key, through the code's own table ([StringTable]). */
object ReflectiveInvoker {
  fun packArguments(argument: Any?): Array<Any?> = StringTable.pack(argument)

  fun findMethod(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)
}
