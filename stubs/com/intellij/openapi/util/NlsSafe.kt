// Stand-in for the IDE platform's NlsSafe annotation.
package com.intellij.openapi.util

@Retention(AnnotationRetention.BINARY)
annotation class NlsSafe
