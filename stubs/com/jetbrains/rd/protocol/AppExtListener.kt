// Stand-in for the IDE platform's rd AppExtListener: only the members the project calls.
package com.jetbrains.rd.protocol

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.util.lifetime.Lifetime
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

/** Hears that a client's protocol made the extension model [M] of its parent model [P]. */
interface AppExtListener<P : Any, M : Any> {
  fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, parent: P, model: M)

  companion object {
    val EP_NAME: ExtensionPointName<AppExtListener<*, *>> = ExtensionPointName("com.jetbrains.rd.protocol.appExtListener")

    private val extensionsOf = ConcurrentHashMap<Class<*>, (Any) -> List<Any>>()

    /** Names the extension models that a model of type [parent] carries. */
    @Suppress("UNCHECKED_CAST")
    fun <P : Any> registerExtensions(parent: Class<P>, extensions: (P) -> List<Any>) {
      extensionsOf[parent] = extensions as (Any) -> List<Any>
    }

    /** A client's protocol made [parent]: tells each registered listener of (parent type, extension type) about its extensions. */
    @Suppress("UNCHECKED_CAST")
    fun fireCreated(lifetime: Lifetime, session: ClientAppSession, parent: Any) {
      val extensions = extensionsOf.entries.firstOrNull { it.key.isInstance(parent) }?.value?.invoke(parent) ?: return
      for (listener in EP_NAME.extensionList) {
        val types = listener.javaClass.genericInterfaces.filterIsInstance<ParameterizedType>()
                      .firstOrNull { it.rawType == AppExtListener::class.java }?.actualTypeArguments ?: continue
        if (!(types[0] as Class<*>).isInstance(parent)) continue
        for (model in extensions.filter { (types[1] as Class<*>).isInstance(it) }) {
          (listener as AppExtListener<Any, Any>).extensionCreated(lifetime, session, parent, model)
        }
      }
    }
  }
}
