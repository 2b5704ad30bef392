// Stand-in for the IDE platform's ComponentManager (service registry owner): only the members the project calls.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.UserDataHolder
import com.intellij.util.messages.MessageBus

interface ComponentManager : UserDataHolder, Disposable {
  fun <T> getService(serviceClass: Class<T>): T
  fun <T> getServiceIfCreated(serviceClass: Class<T>): T?
  val messageBus: MessageBus
  val isDisposed: Boolean
  val disposed: Boolean get() = isDisposed
}
