// Stand-in for the IDE platform's service container: creates services on first request (registered
// implementation, else the class itself) with the constructor forms the platform offers.
package com.intellij.serviceContainer

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.util.messages.MessageBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.ConcurrentHashMap

open class ComponentManagerImpl(private val parent: ComponentManagerImpl?) : UserDataHolderBase(), ComponentManager,
  com.intellij.openapi.components.ComponentManagerEx {
  private val implementations = ConcurrentHashMap<String, String>()
  private val instances = ConcurrentHashMap<Class<*>, Any>()
  private val creating = ThreadLocal.withInitial { HashSet<Class<*>>() }
  private var disposedFlag = false

  override val messageBus: MessageBus = MessageBus(parent?.messageBus)

  /** Scope handed to services whose constructor takes one; cancelled on dispose. */
  override val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /** Registers [implementation] as the class created for [serviceInterface] (both class names). */
  fun registerServiceImplementation(serviceInterface: String, implementation: String) {
    implementations[serviceInterface] = implementation
  }

  fun <T : Any> registerServiceInstance(serviceClass: Class<T>, instance: T) {
    instances[serviceClass] = instance
  }

  override fun <T> getServiceIfCreated(serviceClass: Class<T>): T? {
    @Suppress("UNCHECKED_CAST")
    return instances[serviceClass] as T?
  }

  /**
   * A class that no container registered is created from the class itself here, unlike the
   * platform, which creates only registered services and classes marked as light services.
   */
  override fun <T> getService(serviceClass: Class<T>): T {
    getServiceIfCreated(serviceClass)?.let { return it }
    val implName = implementations[serviceClass.name]
    if (implName == null && parent != null && parent.implementations.containsKey(serviceClass.name)) {
      return parent.getService(serviceClass)
    }
    synchronized(this) {
      getServiceIfCreated(serviceClass)?.let { return it }
      val implClass = if (implName != null) Class.forName(implName, true, serviceClass.classLoader) else serviceClass
      check(creating.get().add(serviceClass)) { "Cyclic service initialization: ${serviceClass.name}" }
      try {
        val instance = instantiate(implClass)
        instances[serviceClass] = instance
        if (instance is Disposable) Disposer.register(this, instance)
        @Suppress("UNCHECKED_CAST")
        return instance as T
      }
      finally {
        creating.get().remove(serviceClass)
      }
    }
  }

  /** Creates [cl] with one of the constructor forms the platform supports for services. */
  fun instantiate(cl: Class<*>): Any {
    cl.declaredFields.firstOrNull { it.name == "INSTANCE" && java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == cl }
      ?.let { it.isAccessible = true; return it.get(null) }
    val ctors = cl.declaredConstructors.sortedByDescending { it.parameterCount }
    for (ctor in ctors) {
      val args = ctor.parameterTypes.map { type ->
        when {
          type.isInstance(this) -> this
          type == CoroutineScope::class.java -> coroutineScope
          else -> null
        }
      }
      if (args.any { it == null }) continue
      ctor.isAccessible = true
      return ctor.newInstance(*args.toTypedArray())
    }
    error("No usable constructor for service ${cl.name}")
  }

  override val isDisposed: Boolean get() = disposedFlag

  override fun dispose() {
    disposedFlag = true
    coroutineScope.cancel()
  }
}
