// Stand-in for the IDE platform's Storage annotation: only the members the project calls.
package com.intellij.openapi.components

@Retention(AnnotationRetention.RUNTIME)
annotation class Storage(val value: String = "")
