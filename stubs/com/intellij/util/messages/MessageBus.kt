// Stand-in for the IDE platform's MessageBus: listeners by topic, publishers that call them all.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A publisher is a proxy calling this bus's handlers, then its parent's; this stub ignores the
 * topic's broadcast direction, whereas the platform by default delivers to child buses.
 */
class MessageBus(private val parent: MessageBus?) {
  private val listeners = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun connect(): MessageBusConnection = MessageBusConnection(this)
  fun simpleConnect(): MessageBusConnection = connect()

  fun connect(parentDisposable: Disposable): MessageBusConnection = connect().also { Disposer.register(parentDisposable, it) }

  internal fun add(topic: Topic<*>, handler: Any) { listeners.add(topic to handler) }

  /** Subscribes the listener that [create] makes when [topic] first fires, as the IDE makes a descriptor's listeners. */
  fun subscribeLazily(topic: Topic<*>, create: () -> Any) { listeners.add(topic to lazy(create)) }

  internal fun remove(handler: Any) { listeners.removeIf { it.second === handler } }

  internal fun handlers(topic: Topic<*>): List<Any> =
    listeners.filter { it.first === topic }.map { (_, handler) -> if (handler is Lazy<*>) handler.value!! else handler } +
    (parent?.handlers(topic) ?: emptyList())

  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    val cl = topic.listenerClass
    @Suppress("UNCHECKED_CAST")
    return Proxy.newProxyInstance(cl.classLoader, arrayOf(cl)) { proxy, method, args ->
      if (method.declaringClass == Any::class.java) {
        return@newProxyInstance when (method.name) {
          "hashCode" -> System.identityHashCode(proxy)
          "equals" -> proxy === args?.get(0)
          else -> "publisher of ${topic.displayName}"
        }
      }
      for (h in handlers(topic)) method.invoke(h, *(args ?: emptyArray()))
      null
    } as L
  }
}
