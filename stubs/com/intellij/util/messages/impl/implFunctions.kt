// Stand-in for the IDE platform's message-bus flow helper: a flow of what the listener sends while it is collected.
package com.intellij.util.messages.impl

import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun <L : Any, T> MessageBus.subscribeAsFlow(topic: Topic<L>, listenerFactory: ProducerScope<T>.() -> L): Flow<T> = callbackFlow {
  val connection = connect()
  connection.subscribe(topic, listenerFactory())
  awaitClose { connection.disconnect() }
}
