// Stand-in for the IDE platform's RequiresBackgroundThread annotation: only the members the project calls.
package com.intellij.util.concurrency.annotations

@Retention(AnnotationRetention.BINARY)
annotation class RequiresBackgroundThread
