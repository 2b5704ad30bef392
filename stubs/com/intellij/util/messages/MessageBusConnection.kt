// Stand-in for the IDE platform's MessageBusConnection: only the members the project calls.
package com.intellij.util.messages

import com.intellij.openapi.Disposable

class MessageBusConnection(private val bus: MessageBus) : Disposable {
  private val mine = ArrayList<Any>()

  fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
    mine.add(handler)
    bus.add(topic, handler)
  }

  fun disconnect() = dispose()

  override fun dispose() {
    mine.forEach { bus.remove(it) }
    mine.clear()
  }
}
