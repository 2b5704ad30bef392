/*
 * Gives static entry points to StringTable: argument arrays of none, one or two values, and
 * methods or fields found by a key and seed pair; several names lead to the same call.
 */
package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

/** Reflective lookups by numeric key, through the code's own table ([StringTable]). */
object ReflectionHelper {
  @JvmStatic fun args(argument: Any?): Array<Any?> = StringTable.pack(argument)

  @JvmStatic fun args(first: Any?, second: Any?): Array<Any?> = StringTable.pack(first, second)

  @JvmStatic fun noArgs(): Array<Any?> = StringTable.noArgs()

  @JvmStatic fun invocationArguments(): Array<Any?> = StringTable.noArgs()

  @JvmStatic fun findMethod(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)

  @JvmStatic fun resolveMethod(key: Long, seed: Long): Method = StringTable.resolveMethod(key, seed)

  /**
   * The only lookup here that returns a Field rather than a Method.
   */
  @JvmStatic fun findField(key: Long, seed: Long): Field = StringTable.resolveField(key, seed)
}
