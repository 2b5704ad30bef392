// Stand-in for the IDE platform's com.intellij.openapi.util top-level members: only the members the project calls.
package com.intellij.openapi.util

/** Removes the value stored under [key] and returns it. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? = getUserData(key).also { putUserData(key, null) }
