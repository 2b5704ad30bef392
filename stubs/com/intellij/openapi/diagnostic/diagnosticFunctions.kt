// Stand-in for the IDE platform's logger helper functions: only the members the project calls.
package com.intellij.openapi.diagnostic

inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)
