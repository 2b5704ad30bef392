// Stand-in for the IDE platform's object utilities: only the members the project calls.
package com.intellij.util

object ObjectUtils {
  @JvmStatic
  fun <T> tryCast(obj: Any?, clazz: Class<T>): T? = if (clazz.isInstance(obj)) clazz.cast(obj) else null

  @JvmStatic
  fun <T : Any> notNull(value: T?, defaultValue: T): T = value ?: defaultValue

  @JvmStatic
  fun <T> chooseNotNull(first: T?, second: T?): T? = first ?: second

  /** The function's result on the object when it is of the class, else null. */
  @JvmStatic
  fun <T, R> doIfCast(obj: Any?, clazz: Class<T>, convertor: java.util.function.Function<in T, out R>): R? =
    if (clazz.isInstance(obj)) convertor.apply(clazz.cast(obj)) else null
}
