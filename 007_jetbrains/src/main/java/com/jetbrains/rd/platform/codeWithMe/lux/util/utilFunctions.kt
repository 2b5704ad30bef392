package com.jetbrains.rd.platform.codeWithMe.lux.util

/** Sets the field [name] of [target], declared in its class or a superclass, whatever its visibility. */
fun setField(target: Any, name: String, value: Any?) {
  var cls: Class<*>? = target.javaClass
  while (cls != null) {
    val field = cls.declaredFields.firstOrNull { it.name == name }
    if (field != null) {
      field.isAccessible = true
      field.set(target, value)
      return
    }
    cls = cls.superclass
  }
  throw NoSuchFieldException("${target.javaClass.name}.$name")
}
