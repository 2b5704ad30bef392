// Stand-in for the IDE platform's RequiresReadLock annotation: only the members the project calls.
package com.intellij.util.concurrency.annotations

@Retention(AnnotationRetention.BINARY)
annotation class RequiresReadLock
