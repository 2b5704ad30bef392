// Stand-in for the IDE platform's rd utility functions: only the members the project calls.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property stored in the holder's user data, under a key named after the property. */
fun <T> userData(): ReadWriteProperty<UserDataHolder, T?> = object : ReadWriteProperty<UserDataHolder, T?> {
  private var key: Key<T>? = null
  private fun key(property: KProperty<*>): Key<T> = key ?: synchronized(this) { key ?: Key.create<T>(property.name).also { key = it } }

  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T? = thisRef.getUserData(key(property))
  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}

/** A future completed after [delay]. */
fun delayFuture(delay: java.time.Duration): java.util.concurrent.CompletableFuture<Unit> =
  java.util.concurrent.CompletableFuture<Unit>().also { future ->
    java.util.concurrent.CompletableFuture.delayedExecutor(delay.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS).execute { future.complete(Unit) }
  }

/** The bytes from the buffer's position to its limit, consumed. */
fun java.nio.ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { get(it) }

/** Subscribes the handler to the topic until the lifetime ends. */
fun <L : Any> com.intellij.util.messages.MessageBus.subscribe(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, topic: com.intellij.util.messages.Topic<L>, handler: L) {
  val connection = connect()
  connection.subscribe(topic, handler)
  lifetime.onTermination { connection.disconnect() }
}

/** The project the data context is about, if any. */
fun com.intellij.openapi.actionSystem.DataContext.getProject(): com.intellij.openapi.project.Project? =
  com.intellij.openapi.actionSystem.CommonDataKeys.PROJECT.getData(this)

/** A lifetime that ends when the project is closed (disposed). */
val com.intellij.openapi.project.Project.lifetime: com.jetbrains.rd.util.lifetime.Lifetime
  @JvmName("projectLifetime") get() = com.jetbrains.rd.util.lifetime.LifetimeDefinition().also { definition ->
    com.intellij.openapi.util.Disposer.register(this) { definition.terminate() }
  }

/** The project's lifetime, as [lifetime]. */
fun com.intellij.openapi.project.Project.getLifetime(): com.jetbrains.rd.util.lifetime.Lifetime = lifetime
