@file:JvmName("GoUrlPathDelimiters")

package com.selradex.microservices.references

/** [index] when [c] separates URL path segments, else null. */
internal fun delimiterIndexOrNull(index: Int, c: Char): Int? = if (c == '/') index else null
