// Stand-in for the IDE platform's promises: top-level makers of settled promises.
package org.jetbrains.concurrency

fun <T> resolvedPromise(value: T): Promise<T> = Promises.resolvedPromise(value)

fun <T> rejectedPromise(error: String = "rejected"): Promise<T> = Promises.rejectedPromise(error)
